/*
 * One notification record: int ids for itself and its target, an int type, content and time as
 * text, and a read flag. Accessors only store and return values, and toString prints all six
 * fields.
 */
package com.renvora.agent.bean;

public class WarnBean {

	private int warnId;
	private int warnToId;
	/**
	 * Type is a bare int, and no set of allowed values is enforced here.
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

	/**
	 * A boolean getter named with get rather than is; JavaBeans introspection accepts both for a
	 * boolean, giving the property warnIsRead.
	 */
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
		return "WarnBean [warnId=" + warnId + ", warnToId=" + warnToId
				+ ", warnType=" + warnType + ", warnContent=" + warnContent
				+ ", warnTime=" + warnTime + ", warnIsRead=" + warnIsRead + "]";
	}

}
