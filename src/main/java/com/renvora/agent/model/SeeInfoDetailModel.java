/*
 * Holds six values, five strings and one numeric cost, each set and read through a plain accessor
 * pair.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class SeeInfoDetailModel extends BaseModel {
    private String cName;
    private String cPhone;
    private String blockName;
    /**
     * Both this and endSettleTime are strings; no date parsing, and no check that one comes before
     * the other, happens here.
     */
    private String seeTime;
    /**
     * A primitive double, so an unset cost reads as 0.0 and cannot be told apart from a real zero.
     */
    private double cost;
    private String endSettleTime;

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setCPhone(String cPhone) {
        this.cPhone = cPhone;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setEndSettleTime(String endSettleTime) {
        this.endSettleTime = endSettleTime;
    }

    public String getCName() {
        return cName;
    }

    public String getCPhone() {
        return cPhone;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getSeeTime() {
        return seeTime;
    }

    public double getCost() {
        return cost;
    }

    public String getEndSettleTime() {
        return endSettleTime;
    }
}
