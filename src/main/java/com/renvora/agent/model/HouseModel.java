/*
 * Summarizes one block for a listing: an int id plus eight strings for name, district, average
 * price, address, image, end time, commission and commission count. Setters store values as given
 * and getters return them, so formatting of prices and times is left to whoever fills or reads the
 * model.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * 楼盘信息Model
 */
public class HouseModel extends BaseModel {

    /**
     * blockId is an int and reads 0 until set, so callers cannot tell a missing id from id 0.
     */
    private int blockId;
    private String blockName;
    private String districtName;
    private String avgPrice;
    private String address;
    private String blobkImg;
    private String blockEndTime;
    /**
     * commission and commissionCount are strings, so counting or summing them requires parsing; a
     * non-numeric value is kept as is.
     */
    private String commission;
    private String commissionCount;

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBlobkImg(String blobkImg) {
        this.blobkImg = blobkImg;
    }

    public void setBlockEndTime(String blockEndTime) {
        this.blockEndTime = blockEndTime;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCommissionCount(String commissionCount) {
        this.commissionCount = commissionCount;
    }

    public int getBlockId() {
        return blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getAddress() {
        return address;
    }

    public String getBlobkImg() {
        return blobkImg;
    }

    public String getBlockEndTime() {
        return blockEndTime;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionCount() {
        return commissionCount;
    }
}
