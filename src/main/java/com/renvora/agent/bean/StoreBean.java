/*
 * Serializable record of one shop: an int ushopid, a ushopname and a ucompanyname, with plain
 * accessors and no toString override, so StoresCompBean.toString prints these entries in Object's
 * default form.
 */
package com.renvora.agent.bean;

import java.io.Serializable;

public class StoreBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ushopid;
	private String ushopname;
	private String ucompanyname;
	public int getUshopid() {
		return ushopid;
	}
	public void setUshopid(int ushopid) {
		this.ushopid = ushopid;
	}
	public String getUshopname() {
		return ushopname;
	}
	public void setUshopname(String ushopname) {
		this.ushopname = ushopname;
	}
	public void setUcompanyname(String ucompanyname) {
		this.ucompanyname = ucompanyname;
	}
	public String getUcompanyname() {
		return ucompanyname;
	}
	

}
