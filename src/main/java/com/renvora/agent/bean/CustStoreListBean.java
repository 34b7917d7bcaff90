/*
 * Wraps a list of CustStoreBean under one property, items, stored by reference as passed in.
 */
package com.renvora.agent.bean;

import java.util.List;

public class CustStoreListBean {
	private List<CustStoreBean> items;

	public List<CustStoreBean> getItems() {
		return items;
	}

	public void setItems(List<CustStoreBean> items) {
		this.items = items;
	}

	

}
