/*
 * Holds five strings for an update: code, size, info, name and URL, read and written through plain
 * accessors. It matches UpdateVersionEntity field for field, with the same property names.
 */
package com.renvora.agent.bean;

public class UpdateVersionBean{
	
	private String updateCode;
	/**
	 * Size is text, not a number, so any comparison or arithmetic on it needs parsing first.
	 */
	private String updateSize;
	private String updateInfo;
	private String updateName;
	private String updateUrl;
	public String getUpdateCode() {
		return updateCode;
	}
	public String getUpdateSize() {
		return updateSize;
	}
	public String getUpdateInfo() {
		return updateInfo;
	}
	public void setUpdateCode(String updateCode) {
		this.updateCode = updateCode;
	}
	public void setUpdateSize(String updateSize) {
		this.updateSize = updateSize;
	}
	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}
	public String getUpdateName() {
		return updateName;
	}
	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}
	public String getUpdateUrl() {
		return updateUrl;
	}
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	
	
	
	
	
	

}
