/*
 * Groups a list of StoreBean shops under one company id and name, with a sortKey string; toString
 * prints all four fields, the list through its elements' own toString.
 */
package com.renvora.agent.bean;

import java.util.List;

public class StoresCompBean {
	private int compid;
	private String compname;
	private List<StoreBean> shops;
	/**
	 * Only stored and returned here; nothing in this class reads it for ordering.
	 */
	private String sortKey;
	 public String getSortKey() {
		return sortKey;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public int getCompid() {
		return compid;
	}
	public void setCompid(int compid) {
		this.compid = compid;
	}
	public String getCompname() {
		return compname;
	}
	public void setCompname(String compname) {
		this.compname = compname;
	}
	public List<StoreBean> getShops() {
		return shops;
	}
	public void setShops(List<StoreBean> shops) {
		this.shops = shops;
	}
	
	@Override
	public String toString() {
		return "StoresCompBean [compid=" + compid + ", compname=" + compname
				+ ", shops=" + shops + ", sortKey=" + sortKey + "]";
	}

	  

}
