/*
 * Describes one housing project for JSON binding: text fields for names, price, address and
 * status, nested HouseRulesInfoBean, HouseActiveInfoBean and HouseSalesInfoBean objects, a list of
 * HouseLayoutBean, an image, coordinates, a share page and two template values. Jackson 1.x
 * annotations rename three fields to capitalized JSON keys, and every other property binds under
 * its accessor-derived name. Accessors store and return values unchanged, with nested objects and
 * the list kept by reference.
 */
package com.renvora.agent.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class HouseInfoBean {
	private String houseAreaName;
	private int houseId;
	private String houseName;
	private String houseDistName;
	/**
	 * Average price is text, so values pass through without numeric parsing or rounding.
	 */
	private String houseAvgPrice;
	private String houseAddress;
	private String houseStatus;
	/**
	 * Nested beans stay null when the JSON omits them, and activeInfo.getActiveinfo additionally
	 * needs its inner list to be set.
	 */
	private HouseRulesInfoBean ruleInfo;
	private HouseActiveInfoBean activeInfo;
	private HouseSalesInfoBean salesInfo;
	private List<HouseLayoutBean> houseLayouts;
	private String houseImg;
	/**
	 * Binds this field to the JSON key "Latitude" with a capital L, and likewise "Longitude"
	 * below; both coordinates are strings, so no numeric conversion happens.
	 */
	@JsonProperty("Latitude")
	private String latitude;
	@JsonProperty("Longitude")
	private String longitude;
	/**
	 * Bound to the JSON key "SharePageUrl" in the same way as the coordinates.
	 */
	@JsonProperty("SharePageUrl")
	private String sharePageUrl;
	/**
	 * wxTemplate is a nested WxTemplate object while dxTemplate is plain text; both are passed
	 * through untouched.
	 */
	private WxTemplate wxTemplate;
	private String dxTemplate;
	
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getHouseAreaName() {
		return houseAreaName;
	}
	public void setHouseAreaName(String houseAreaName) {
		this.houseAreaName = houseAreaName;
	}
	public int getHouseId() {
		return houseId;
	}
	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}
	public String getHouseName() {
		return houseName;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public String getHouseDistName() {
		return houseDistName;
	}
	public void setHouseDistName(String houseDistName) {
		this.houseDistName = houseDistName;
	}
	public String getHouseAvgPrice() {
		return houseAvgPrice;
	}
	public void setHouseAvgPrice(String houseAvgPrice) {
		this.houseAvgPrice = houseAvgPrice;
	}
	public String getHouseAddress() {
		return houseAddress;
	}
	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}
	public String getHouseStatus() {
		return houseStatus;
	}
	public void setHouseStatus(String houseStatus) {
		this.houseStatus = houseStatus;
	}
	public HouseRulesInfoBean getRuleInfo() {
		return ruleInfo;
	}
	public void setRuleInfo(HouseRulesInfoBean ruleInfo) {
		this.ruleInfo = ruleInfo;
	}
	public HouseActiveInfoBean getActiveInfo() {
		return activeInfo;
	}
	public void setActiveInfo(HouseActiveInfoBean activeInfo) {
		this.activeInfo = activeInfo;
	}
	public HouseSalesInfoBean getSalesInfo() {
		return salesInfo;
	}
	public void setSalesInfo(HouseSalesInfoBean salesInfo) {
		this.salesInfo = salesInfo;
	}
	public List<HouseLayoutBean> getHouseLayouts() {
		return houseLayouts;
	}
	public void setHouseLayouts(List<HouseLayoutBean> houseLayouts) {
		this.houseLayouts = houseLayouts;
	}
	public String getHouseImg() {
		return houseImg;
	}
	public void setHouseImg(String houseImg) {
		this.houseImg = houseImg;
	}
	public void setSharePageUrl(String sharePageUrl) {
		this.sharePageUrl = sharePageUrl;
	}
	public String getSharePageUrl() {
		return sharePageUrl;
	}
	public WxTemplate getWxTemplate() {
		return wxTemplate;
	}
	public void setWxTemplate(WxTemplate wxTemplate) {
		this.wxTemplate = wxTemplate;
	}
	public String getDxTemplate() {
		return dxTemplate;
	}
	public void setDxTemplate(String dxTemplate) {
		this.dxTemplate = dxTemplate;
	}
	
}
