package com.renvora.agent.bean;

/**
 * One district of the current city from GetDistrictByCityId; disId filters the house list.
 */
public class CitySelectSubModel {

	private String disId;
	private String disName;

	public String getDisId() {
		return disId;
	}

	public void setDisId(String disId) {
		this.disId = disId;
	}

	public String getDisName() {
		return disName;
	}

	public void setDisName(String disName) {
		this.disName = disName;
	}
}
