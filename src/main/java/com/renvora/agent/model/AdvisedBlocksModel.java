/*
 * Holds one record of eight values, each written by its setter and read back by its getter with no
 * checks or conversion, so whatever a caller stores is exactly what it later reads.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class AdvisedBlocksModel extends BaseModel {

    /**
     * The only numeric field here; it stays 0 until setCId is called, so an unset id and a stored
     * 0 look the same.
     */
    private int cId;
    private String cName;
    private String cPhone;
    private String cBlockname;
    private String cCreateTime;
    /**
     * Held as a String, while HouseModel and AfficheModel keep their blockId as an int, so
     * matching records across these models needs a conversion.
     */
    private String cBlockId;
    private String cStatus;
    private String cStatusNote;

    public void setCId(int cId) {
        this.cId = cId;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setCPhone(String cPhone) {
        this.cPhone = cPhone;
    }

    public void setCBlockname(String cBlockname) {
        this.cBlockname = cBlockname;
    }

    public void setCCreateTime(String cCreateTime) {
        this.cCreateTime = cCreateTime;
    }

    public void setCBlockId(String cBlockId) {
        this.cBlockId = cBlockId;
    }

    public void setCStatus(String cStatus) {
        this.cStatus = cStatus;
    }

    public void setCStatusNote(String cStatusNote) {
        this.cStatusNote = cStatusNote;
    }

    public int getCId() {
        return cId;
    }

    public String getCName() {
        return cName;
    }

    public String getCPhone() {
        return cPhone;
    }

    public String getCBlockname() {
        return cBlockname;
    }

    public String getCCreateTime() {
        return cCreateTime;
    }

    public String getCBlockId() {
        return cBlockId;
    }

    public String getCStatus() {
        return cStatus;
    }

    public String getCStatusNote() {
        return cStatusNote;
    }
}
