/*
 * Serializable description of one layout: an Integer id plus name, room name, area, image and
 * description strings, all behind plain accessors.
 */
package com.renvora.agent.bean;

import java.io.Serializable;

public class HouseLayoutBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Integer, unlike the int ids in the other beans, so an unset id is null instead of 0.
	 */
	private Integer layoutId;
	private String layoutName;
	/**
	 * The field starts with a capital L, but the accessors are getLayoutRoomName and
	 * setLayoutRoomName, so the bean property is still layoutRoomName; the setter assigns without
	 * this because the parameter name differs in case.
	 */
	private String LayoutRoomName;
	private String layoutArea;
	private String layoutImg;
	private String layoutDesc;
	
	
	
	public String getLayoutDesc() {
		return layoutDesc;
	}
	public void setLayoutDesc(String layoutDesc) {
		this.layoutDesc = layoutDesc;
	}
	public Integer getLayoutId() {
		return layoutId;
	}
	public void setLayoutId(Integer layoutId) {
		this.layoutId = layoutId;
	}
	public String getLayoutName() {
		return layoutName;
	}
	public void setLayoutName(String layoutName) {
		this.layoutName = layoutName;
	}
	public String getLayoutRoomName() {
		return LayoutRoomName;
	}
	public void setLayoutRoomName(String layoutRoomName) {
		LayoutRoomName = layoutRoomName;
	}
	public String getLayoutArea() {
		return layoutArea;
	}
	public void setLayoutArea(String layoutArea) {
		this.layoutArea = layoutArea;
	}
	public String getLayoutImg() {
		return layoutImg;
	}
	public void setLayoutImg(String layoutImg) {
		this.layoutImg = layoutImg;
	}

	
	
}
