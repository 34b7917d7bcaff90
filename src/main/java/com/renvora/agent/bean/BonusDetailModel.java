package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

/**
 * The detail of one bonus: the customer (name, mobile), the house and room, the agent and shop
 * credited, the bonus in yuan and the settle date (empty while unsettled).
 */
public class BonusDetailModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String name;
	private String mobile;
	private String blockName;
	private String roomNum;
	private String userName;
	private String shopName;
	private String bonus;
	private String settleDate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBlockName() {
		return blockName;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public String getSettleDate() {
		return settleDate;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}
}
