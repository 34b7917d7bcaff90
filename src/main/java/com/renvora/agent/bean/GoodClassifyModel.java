/*
 * Extends BaseModel with a long date and a list of GoodInfoModel goods, both exposed through plain
 * accessors.
 */
package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

public class GoodClassifyModel extends BaseModel {
	/**
	 * Primitive long, so it reads 0 until set.
	 */
	private long date;

	
	private List<GoodInfoModel> goods;
	
	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}

	
	public List<GoodInfoModel> getGoods() {
		return goods;
	}
	public void setGoods(List<GoodInfoModel> goods) {
		this.goods = goods;
	}

}
