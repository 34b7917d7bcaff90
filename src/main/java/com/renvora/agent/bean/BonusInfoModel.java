package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

/**
 * One row of the bonus list: the customer (name, mobile), the house (blockName), the bonus in yuan
 * and the settle date, empty while unsettled. id opens the row's detail.
 */
public class BonusInfoModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String mobile;
	private String blockName;
	private String bonus;
	private String settleDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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
