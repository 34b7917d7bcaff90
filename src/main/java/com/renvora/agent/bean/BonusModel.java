/*
 * An account summary model extending BaseModel, holding unsettled and settled amounts as Strings
 * plus a list of BonusInfoModel entries.
 */
package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

/**
 * 账户信息
 */
public class BonusModel extends BaseModel {

	public String getUnSettle() {
		return unSettle;
	}

	public void setUnSettle(String unSettle) {
		this.unSettle = unSettle;
	}

	public String getSettled() {
		return settled;
	}

	public void setSettled(String settled) {
		this.settled = settled;
	}

	public List<BonusInfoModel> getBonusList() {
		return bonusList;
	}

	public void setBonusList(List<BonusInfoModel> bonusList) {
		this.bonusList = bonusList;
	}

	/**
	 * These fields are declared after the accessors. The amounts are text, so callers parse them
	 * before any arithmetic.
	 */
	private String unSettle;
	private String settled;
	private List<BonusInfoModel> bonusList;
}
