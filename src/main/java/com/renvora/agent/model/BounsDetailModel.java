/*
 * Holds one reward's detail as eight text fields, filled by setters and read by getters. Nothing
 * is parsed or checked, so any field may be null and each keeps the form the server sent.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * Detail of one commission or deal reward (GetCommissionBonusInfo): the customer, the block, the
 * settle date, the agent and shop, the amount and the room.
 */
public class BounsDetailModel extends BaseModel {
    private String name;
    private String mobile;
    private String blockName;
    /**
     * The settle date is kept as received, not as a date, so ordering by it compares text.
     */
    private String settleDate;
    private String userName;
    private String shopName;
    /**
     * The amount stays text. Sums or comparisons need it parsed first, and text that is not a
     * number is not caught here.
     */
    private String bonus;
    private String roomNum;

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

    public String getSettleDate() {
        return settleDate;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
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

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }
}
