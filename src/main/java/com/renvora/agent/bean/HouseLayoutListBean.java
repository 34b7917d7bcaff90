/*
 * Serializable wrapper that carries a list of HouseLayoutBean under the property items; the list
 * is stored by reference as given.
 */
package com.renvora.agent.bean;

import java.io.Serializable;
import java.util.List;

public class HouseLayoutListBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<HouseLayoutBean> items;

	public List<HouseLayoutBean> getItems() {
		return items;
	}

	public void setItems(List<HouseLayoutBean> items) {
		this.items = items;
	}
	
}
