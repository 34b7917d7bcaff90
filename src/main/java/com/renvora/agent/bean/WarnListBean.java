/*
 * Serializable wrapper holding a list of warnings under items.
 */
package com.renvora.agent.bean;

import java.io.Serializable;
import java.util.List;

import com.renvora.agent.model.WarnBean;

public class WarnListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<WarnBean> items;

	public List<WarnBean> getItems() {
		return items;
	}

	public void setItems(List<WarnBean> items) {
		this.items = items;
	}

	

}
