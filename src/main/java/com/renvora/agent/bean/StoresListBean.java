/*
 * Wraps a list of StoresCompBean under one property, items, stored by reference.
 */
package com.renvora.agent.bean;

import java.util.List;

public class StoresListBean {

	private List<StoresCompBean> items;

	public List<StoresCompBean> getItems() {
		return items;
	}

	public void setItems(List<StoresCompBean> items) {
		this.items = items;
	}
	
	
	
	
}
