package com.renvora.agent.bean;

import java.io.Serializable;

/**
 * One phone contact read from the address book. Serializable, because the picked contact goes
 * back to the add-customer screen as an intent extra.
 */
public class ContactsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/** First letter of the contact's sort key, the section the list groups it under. */
	private String sortKey;
	private String phoneNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String toString() {
		return "ContactsBean [name=" + name + ", sortKey=" + sortKey + ", phoneNumber="
				+ phoneNumber + "]";
	}
}
