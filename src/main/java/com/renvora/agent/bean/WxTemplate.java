package com.renvora.agent.bean;

/**
 * The title and text a house is shared with on WeChat.
 */
public class WxTemplate {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
