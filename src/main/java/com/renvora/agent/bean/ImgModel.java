package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

/**
 * One picture of the market's carousel. linkUrl is where a tap leads: "xfxagent://list?type=..."
 * opens that class of goods, any other address opens in the web view; empty means no link.
 */
public class ImgModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private String linkUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
