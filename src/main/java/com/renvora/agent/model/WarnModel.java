/*
 * Holds the same six warning fields and accessors as WarnBean, but in a separate class, so values
 * of the two types are not interchangeable without copying each field.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class WarnModel extends BaseModel {
	private int warnId;
	private int warnToId;
	/**
	 * warnId, warnToId and warnType are ints that default to 0 when unset; no range is enforced on
	 * any of them here.
	 */
	private int warnType;
	private String warnContent;
	private String warnTime;
	private boolean warnIsRead;
	public int getWarnId() {
		return warnId;
	}
	public int getWarnToId() {
		return warnToId;
	}
	public boolean getWarnIsRead() {
		return warnIsRead;
	}
	public void setWarnIsRead(boolean warnIsRead) {
		this.warnIsRead = warnIsRead;
	}
	public int getWarnType() {
		return warnType;
	}
	public String getWarnContent() {
		return warnContent;
	}
	public String getWarnTime() {
		return warnTime;
	}
	public void setWarnId(int warnId) {
		this.warnId = warnId;
	}
	public void setWarnToId(int warnToId) {
		this.warnToId = warnToId;
	}
	public void setWarnType(int warnType) {
		this.warnType = warnType;
	}
	public void setWarnContent(String warnContent) {
		this.warnContent = warnContent;
	}
	public void setWarnTime(String warnTime) {
		this.warnTime = warnTime;
	}
	@Override
	public String toString() {
		// Concatenates all six fields in declaration order into one bracketed line; a null
		// warnContent or warnTime appears as the text null.
		return "WarnBean [warnId=" + warnId + ", warnToId=" + warnToId
				+ ", warnType=" + warnType + ", warnContent=" + warnContent
				+ ", warnTime=" + warnTime + ", warnIsRead=" + warnIsRead + "]";
	}
	
}
