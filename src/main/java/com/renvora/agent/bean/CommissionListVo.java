/*
 * A Serializable wrapper for a list of CommissionItemVo settlement entries under items, which
 * stays null until setItems is called.
 */
package com.renvora.agent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择结算周期Vo
 */
public class CommissionListVo implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<CommissionItemVo> items;

	public List<CommissionItemVo> getItems() {
		return items;
	}

	public void setItems(List<CommissionItemVo> items) {
		this.items = items;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


}
