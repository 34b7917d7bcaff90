/*
 * Holds a list of strings as is, with no joining helper, unlike HouseActiveInfoBean.
 */
package com.renvora.agent.bean;

import java.util.List;

public class HouseSalesInfoBean {
	private List<String> salesinfos;

	public List<String> getSalesinfos() {
		return salesinfos;
	}

	public void setSalesinfos(List<String> salesinfos) {
		this.salesinfos = salesinfos;
	};
	
}
