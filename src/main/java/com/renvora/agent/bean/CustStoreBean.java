/*
 * Mutable holder for one store: an int id, a company name, a store name and a list of CSAgentBean
 * entries, set and read only through plain accessors.
 */
package com.renvora.agent.bean;

import java.util.List;

public class CustStoreBean {
	
	private int csStoreId;
	private String csCompanyName;
	private String csStoreName;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through
	 * getCsAgents.
	 */
	private List<CSAgentBean> csAgents;
	
	public int getCsStoreId() {
		return csStoreId;
	}
	public void setCsStoreId(int csStoreId) {
		this.csStoreId = csStoreId;
	}
	public String getCsCompanyName() {
		return csCompanyName;
	}
	public void setCsCompanyName(String csCompanyName) {
		this.csCompanyName = csCompanyName;
	}
	public String getCsStoreName() {
		return csStoreName;
	}
	public void setCsStoreName(String csStoreName) {
		this.csStoreName = csStoreName;
	}
	public List<CSAgentBean> getCsAgents() {
		return csAgents;
	}
	public void setCsAgents(List<CSAgentBean> csAgents) {
		this.csAgents = csAgents;
	}
	
	
	
	

}
