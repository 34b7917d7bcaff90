/*
 * Carries one goods item's detail: id, name, image address, price, point value, stock count and
 * description, stored and returned without checks.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class GoodsDetailModel extends BaseModel {

    private int goodId;
    private String name;
    private String imgUrl;
    /**
     * The price is a double while point and inventory are ints, so price arithmetic can show
     * binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double orgPrice;
    private int point;
    /**
     * Ints default to 0, so an unset inventory reads as 0 just like a stored zero.
     */
    private int inventory;
    private String desc;

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOrgPrice(double orgPrice) {
        this.orgPrice = orgPrice;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getGoodId() {
        return goodId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public double getOrgPrice() {
        return orgPrice;
    }

    public int getPoint() {
        return point;
    }

    public int getInventory() {
        return inventory;
    }

    public String getDesc() {
        return desc;
    }
}
