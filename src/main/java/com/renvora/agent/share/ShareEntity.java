/*
 * A plain holder for what one share sends, with getters and setters and no checks, so any field
 * may be null. It carries the same five values that ShareDialogFragment takes through
 * setShareContent, and the SMS text is kept apart from the general content.
 */
package com.renvora.agent.share;

import android.graphics.Bitmap;

/**
 * What one share sends: title, text, link and picture, plus the separate text for SMS.
 */
public class ShareEntity {

	private String title;
	private String content;
	private String url;
	private Bitmap bt;
	private String dxShareContent;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap getBt() {
		return bt;
	}

	public void setBt(Bitmap bt) {
		this.bt = bt;
	}

	public String getDxShareContent() {
		return dxShareContent;
	}

	public void setDxShareContent(String dxShareContent) {
		this.dxShareContent = dxShareContent;
	}
}
