/*
 * Holds two money totals and a list of per-record entries, each entry giving a block name, cName,
 * cPhone, see time, cost, settle time and docId as strings.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

/**
 * description:带看费实体
 */
public class LookFeeModel extends BaseModel {

    /**
     * Typed Object rather than double, unlike haveEndMoney, so a reader must check its runtime
     * type before arithmetic; it may be null, while haveEndMoney reads 0.0 when unset.
     */
    private Object notEndMoney;
    private double haveEndMoney;
    /**
     * Null until setInfoList runs; the getter returns this same list.
     */
    private List<InfoListEntity> infoList;

    public void setNotEndMoney(Object notEndMoney) {
        this.notEndMoney = notEndMoney;
    }

    public void setHaveEndMoney(double haveEndMoney) {
        this.haveEndMoney = haveEndMoney;
    }

    public void setInfoList(List<InfoListEntity> infoList) {
        this.infoList = infoList;
    }

    public Object getNotEndMoney() {
        return notEndMoney;
    }

    public double getHaveEndMoney() {
        return haveEndMoney;
    }

    public List<InfoListEntity> getInfoList() {
        return infoList;
    }

    public static class InfoListEntity extends BaseModel {

        private String blockName;
        private String cName;
        private String seeTime;
        private String cPhone;
        /**
         * cost is a string, so a total over infoList means parsing each entry's cost.
         */
        private String cost;

        /**
         * The docId accessors come before its declaration; Java allows this because fields are
         * visible throughout the class.
         */
        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        private String endSettleTime;

        private String docId;


        public String getBlockName() {
            return blockName;
        }

        public void setBlockName(String blockName) {
            this.blockName = blockName;
        }

        /**
         * These accessors use getc and setc with a lower-case c, so code expecting getCName, as in
         * AdvisedBlocksModel, will not find them.
         */
        public String getcName() {
            return cName;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getcPhone() {
            return cPhone;
        }

        public void setcPhone(String cPhone) {
            this.cPhone = cPhone;
        }

        public String getSeeTime() {
            return seeTime;
        }

        public void setSeeTime(String seeTime) {
            this.seeTime = seeTime;
        }

        public String getEndSettleTime() {
            return endSettleTime;
        }

        public void setEndSettleTime(String endSettleTime) {
            this.endSettleTime = endSettleTime;
        }
    }
}
