package com.renvora.agent.bean;

/**
 * A house's cooperation rules: the developer's award, the commission (money) and the rule text.
 */
public class HouseRulesInfoBean {

	private String award;
	private String money;
	private String desc;

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
