package com.renvora.agent.bean;

import java.io.Serializable;

/**
 * One open city from GetIsOpenCity. Serializable, because the city picker hands the chosen city
 * back in its result intent.
 */
public class CityEntityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cityId;
	private String cityName;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
