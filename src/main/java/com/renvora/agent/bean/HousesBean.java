/*
 * Serializable flat record of one block: an int blockId and an int recmdId, plus strings for name,
 * district, average price, image, blockPro and end time, each behind a plain getter and setter.
 */
package com.renvora.agent.bean;

import java.io.Serializable;

public class HousesBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private int blockId;
	private String blockName;
	/**
	 * Field and accessor names keep the spellings blickDistName and blobkImg, so the bean
	 * properties bind under those exact names; renaming them changes the property name.
	 */
	private String blickDistName;
	private String blockAvprice;
	private String blobkImg;
	private String blockPro;
	/**
	 * End time is text, with no parsing here.
	 */
	private String blockEndTime;
	/**
	 * Primitive int, so it reads 0 when not set.
	 */
	private int recmdId;
	
	public int getBlockId() {
		return blockId;
	}

	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}

	public String getBlockName() {
		return blockName;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public String getBlickDistName() {
		return blickDistName;
	}

	public void setBlickDistName(String blickDistName) {
		this.blickDistName = blickDistName;
	}

	public String getBlockAvprice() {
		return blockAvprice;
	}

	public void setBlockAvprice(String blockAvprice) {
		this.blockAvprice = blockAvprice;
	}

	public String getBlobkImg() {
		return blobkImg;
	}

	public void setBlobkImg(String blobkImg) {
		this.blobkImg = blobkImg;
	}

	public String getBlockPro() {
		return blockPro;
	}

	public void setBlockPro(String blockPro) {
		this.blockPro = blockPro;
	}

	public String getBlockEndTime() {
		return blockEndTime;
	}

	public void setBlockEndTime(String blockEndTime) {
		this.blockEndTime = blockEndTime;
	}

	public int getRecmdId() {
		return recmdId;
	}

	public void setRecmdId(int recmdId) {
		this.recmdId = recmdId;
	}
	
	
}
