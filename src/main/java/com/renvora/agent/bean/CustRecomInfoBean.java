/*
 * One customer recommendation record: recommendation and house ids, house name and area, dates,
 * statuses and a note. Every field except the two ids is text. The class is Serializable and has
 * only plain getters and setters, so nothing checks or parses the values.
 */
package com.renvora.agent.bean;

import java.io.Serializable;

public class CustRecomInfoBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable across rebuilds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private  int recomId;//Id
	private  int housesId;//编号
	private  String housesName;//名称
	/**
	 * Dates are kept as strings in whatever format was supplied, so they must be parsed before any
	 * comparison or sorting by time.
	 */
	private  String recomDate;//推荐时间
	private  String recomStatus;//推荐状态
	private  String recomArrivalDate;//带看时间
	private  String housesArea;//面积
	private  String recomFromStatus;//是否通过
	private  String recomNote;//原因


	/**
	 * Statuses are free text, so branching on them means comparing exact strings.
	 */
	private  String recomNoteStatus;//原因读取状态


	public int getRecomId() {
		return recomId;
	}
	public void setRecomId(int recomId) {
		this.recomId = recomId;
	}
	public int getHousesId() {
		return housesId;
	}
	public void setHousesId(int housesId) {
		this.housesId = housesId;
	}
	public String getHousesName() {
		return housesName;
	}
	public void setHousesName(String housesName) {
		this.housesName = housesName;
	}
	public String getRecomDate() {
		return recomDate;
	}
	public void setRecomDate(String recomDate) {
		this.recomDate = recomDate;
	}
	public String getRecomStatus() {
		return recomStatus;
	}
	public void setRecomStatus(String recomStatus) {
		this.recomStatus = recomStatus;
	}
	public String getRecomNote() {
		return recomNote;
	}
	public void setRecomNote(String recomNote) {
		this.recomNote = recomNote;
	}
	public String getRecomNoteStatus() {
		return recomNoteStatus;
	}
	public void setRecomNoteStatus(String recomNoteStatus) {
		this.recomNoteStatus = recomNoteStatus;
	}
	public String getRecomArrivalDate() {
		return recomArrivalDate;
	}
	public void setRecomArrivalDate(String recomArrivalDate) {
		this.recomArrivalDate = recomArrivalDate;
	}
	public String getHousesArea() {
		return housesArea;
	}
	public void setHousesArea(String housesArea) {
		this.housesArea = housesArea;
	}
	public String getRecomFromStatus() {
		return recomFromStatus;
	}
	public void setRecomFromStatus(String recomFromStatus) {
		this.recomFromStatus = recomFromStatus;
	}	
}
