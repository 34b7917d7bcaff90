/*
 * Serializable record of one customer: id, name, phone, block id and name, creation time, status
 * and status note, plus a list of CustRecomInfoBean. Accessors only store and return values, and
 * toString prints every field, the list included, on one line.
 */
package com.renvora.agent.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerBean implements Serializable{

	/**
	 * Explicit version id; changing it makes previously serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private int cId;
	private String cName;
	private String cPhone;
	private int cBlockId;
	private String cBlockname;
	/**
	 * Creation time is held as a string, so no parsing or format check happens here.
	 */
	private String cCreateTime;
	private String cStatus;
	private String cStatusNote;
	
	
	public String getcStatusNote() {
		return cStatusNote;
	}
	public void setcStatusNote(String cStatusNote) {
		this.cStatusNote = cStatusNote;
	}
	public int getcId() {
		return cId;
	}
	public void setcId(int cId) {
		this.cId = cId;
	}
	public String getcName() {
		return cName;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
	public String getcPhone() {
		return cPhone;
	}
	public void setcPhone(String cPhone) {
		this.cPhone = cPhone;
	}
	public int getcBlockId() {
		return cBlockId;
	}
	public void setcBlockId(int cBlockId) {
		this.cBlockId = cBlockId;
	}
	public String getcBlockname() {
		return cBlockname;
	}
	public void setcBlockname(String cBlockname) {
		this.cBlockname = cBlockname;
	}
	public String getcCreateTime() {
		return cCreateTime;
	}
	public void setcCreateTime(String cCreateTime) {
		this.cCreateTime = cCreateTime;
	}
	public String getcStatus() {
		return cStatus;
	}
	public void setcStatus(String cStatus) {
		this.cStatus = cStatus;
	}
	/**
	 * Declared after the accessors but still part of the serialized state; serializing this bean
	 * with a non-null list needs its elements to be serializable too.
	 */
	private List<CustRecomInfoBean> recominfos;
	public List<CustRecomInfoBean> getRecominfos() {
		return recominfos;
	}
	public void setRecominfos(List<CustRecomInfoBean> recominfos) {
		this.recominfos = recominfos;
	}
	@Override
	public String toString() {
		return "CustomerBean [cId=" + cId + ", cName=" + cName + ", cPhone="
				+ cPhone + ", cBlockId=" + cBlockId + ", cBlockname="
				+ cBlockname + ", cCreateTime=" + cCreateTime + ", cStatus="
				+ cStatus + ", cStatusNote=" + cStatusNote + ", recominfos="
				+ recominfos + "]";
	}

	
	
}
