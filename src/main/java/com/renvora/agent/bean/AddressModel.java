package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

/**
 * 收货地址: one of the agent's delivery addresses. gender is "先生" or "女士". The inherited
 * isSelected flag marks the rows picked in the address list.
 */
public class AddressModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String addressId;
	private String name;
	private String gender;
	private String mobile;
	private String address;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
