package com.renvora.agent.bean;

import java.util.List;

/**
 * Wraps one page of the agent's customers; items is null until set.
 */
public class CustomerListBean {

	private List<CustomerBean> items;

	public List<CustomerBean> getItems() {
		return items;
	}

	public void setItems(List<CustomerBean> items) {
		this.items = items;
	}
}
