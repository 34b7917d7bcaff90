/*
 * Wraps a list of HousesBean under one property, items, kept by reference as set.
 */
package com.renvora.agent.bean;

import java.util.List;

public class HousesListBean  {
	
	private List<HousesBean> items;

	public List<HousesBean> getItems() {
		return items;
	}

	public void setItems(List<HousesBean> items) {
		this.items = items;
	}

	
	
	

}
