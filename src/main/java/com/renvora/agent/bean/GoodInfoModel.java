package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

/**
 * 积分商城的一件物品: the market lists, the goods-by-class lists and the goods detail all carry it,
 * and it travels to the exchange screens as the "model" extra. type "虚拟货币" marks a phone top-up,
 * any other type a good delivered to an address. orderId is set only on a good that belongs to an
 * existing order whose delivery details are being completed.
 */
public class GoodInfoModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String type;
	private String imgUrl;
	private String desc;
	/** Points one unit costs. */
	private int point;
	/** The market price, as received. */
	private String orgPrice;
	/** Units left to exchange. */
	private int inventory;
	private String orderId;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public String getOrgPrice() {
		return orgPrice;
	}

	public void setOrgPrice(String orgPrice) {
		this.orgPrice = orgPrice;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
