/*
 * One settlement entry: a document id, customer name and phone, block name, deal time, amount and
 * two further time strings. It is mapped from JSON through Jackson 1 annotations and is
 * Serializable.
 */
package com.renvora.agent.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 选择结算周期Vo
 */
public class CommissionItemVo implements Serializable{
	private static final long serialVersionUID = 1L;
	//结算明细ID
	private int docId;
	//CName参数说明，顾客姓名
	@JsonProperty("CName")
	private String	CName;
	//CPhone参数说明，顾客电话
	@JsonProperty("CPhone")
	private String	CPhone;
	@JsonProperty("BlockName")
	private String	BlockName;
	//成交时间
	@JsonProperty("SeeTime")
	private String	SeeTime;
	//成交金额
	@JsonProperty("Cost")
	private String	Cost;
	//创建时间
	@JsonProperty("EndSettleTime")
	private String	EndSettleTime;
	
	/**
	 * Time is mapped like the other fields, but toString leaves it out.
	 */
	@JsonProperty("Time")
	private String	Time;
	
	public int getDocId() {
		return docId;
	}
	public void setDocId(int docId) {
		this.docId = docId;
	}
	public String getCName() {
		return CName;
	}
	public void setCName(String cName) {
		CName = cName;
	}
	public String getCPhone() {
		return CPhone;
	}
	public void setCPhone(String cPhone) {
		CPhone = cPhone;
	}
	public String getBlockName() {
		return BlockName;
	}
	public void setBlockName(String blockName) {
		BlockName = blockName;
	}
	
	public String getSeeTime() {
		return SeeTime;
	}
	public void setSeeTime(String seeTime) {
		SeeTime = seeTime;
	}
	public String getCost() {
		return Cost;
	}
	public void setCost(String cost) {
		Cost = cost;
	}
	public String getEndSettleTime() {
		return EndSettleTime;
	}
	public void setEndSettleTime(String endSettleTime) {
		EndSettleTime = endSettleTime;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getTime() {
		return Time;
	}
	/**
	 * A static accessor that returns the serialization UID constant and does not touch any
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "CommissionItemVo [docId=" + docId + ", CName=" + CName
				+ ", CPhone=" + CPhone + ", BlockName=" + BlockName
				+ ", SeeTime=" + SeeTime + ", Cost=" + Cost
				+ ", EndSettleTime=" + EndSettleTime + "]";
	}


}
