/*
 * Extends BaseModel with the same date and goods pair as GoodClassifyModel, plus a list of
 * ImgModel images and an int point value, all set and read through plain accessors.
 */
package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

public class HomeDataModel extends BaseModel
{
	private long date;

	private List<GoodInfoModel> goods;
	private List<ImgModel> imgs;
	/**
	 * Primitive int, so it reads 0 when never set rather than null.
	 */
	private int point;
	
  
	public List<ImgModel> getImgs() {
		return imgs;
	}

	public void setImgs(List<ImgModel> imgs) {
		this.imgs = imgs;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public long getDate() {
		return date;
	}
	
	public void setDate(long date) {
		this.date = date;
	}
	
	public List<GoodInfoModel> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodInfoModel> goods) {
		this.goods = goods;
	}

}
