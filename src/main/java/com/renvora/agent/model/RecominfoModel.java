/*
 * Holds one record of eight string fields, running from block name and average price to status,
 * note and arrival date. Each is written by a setter and returned unchanged by its getter.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class RecominfoModel extends BaseModel {

    private String blockName;
    private String blockId;
    /**
     * Stored as text, so any arithmetic on the price requires the caller to parse it.
     */
    private String avgPrice;
    private String recomId;
    /**
     * Status values are free strings; nothing here checks them against a fixed set.
     */
    private String recomFromStatus;

    public String getRecomFromStatus() {
        return recomFromStatus;
    }

    public void setRecomFromStatus(String recomFromStatus) {
        this.recomFromStatus = recomFromStatus;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setRecomId(String recomId) {
        this.recomId = recomId;
    }

    public void setRecomStatus(String recomStatus) {
        this.recomStatus = recomStatus;
    }

    public void setRecomNote(String recomNote) {
        this.recomNote = recomNote;
    }

    public void setRecomArrivalDate(String recomArrivalDate) {
        this.recomArrivalDate = recomArrivalDate;
    }

    public String getRecomId() {
        return recomId;
    }


    public String getRecomStatus() {
        return recomStatus;
    }

    public String getRecomNote() {
        return recomNote;
    }

    public String getRecomArrivalDate() {
        return recomArrivalDate;
    }

    /**
     * These three fields are declared after their accessors, which Java allows; the order has no
     * effect.
     */
    private String recomStatus;
    private String recomNote;
    private String recomArrivalDate;
}
