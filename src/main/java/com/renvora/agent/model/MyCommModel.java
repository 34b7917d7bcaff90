/*
 * Holds two settlement totals plus a list of per-entry bonus records. Each value is a plain field
 * that its setter fills and its getter returns unchanged.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

public class MyCommModel extends BaseModel {


    /**
     * Both totals are primitive doubles, so an instance whose setters were never called reports
     * 0.0 for each rather than null.
     */
    private double unSettle;
    private double settled;

    /**
     * Stays null until setBonusList is called; the setter keeps the caller's own list reference,
     * so later changes to that list show through getBonusList.
     */
    private List<BonusEntity> bonusList;

    public void setUnSettle(double unSettle) {
        this.unSettle = unSettle;
    }

    public void setSettled(double settled) {
        this.settled = settled;
    }

    public void setBonusList(List<BonusEntity> bonusList) {
        this.bonusList = bonusList;
    }

    public double getUnSettle() {
        return unSettle;
    }

    public double getSettled() {
        return settled;
    }

    public List<BonusEntity> getBonusList() {
        return bonusList;
    }

    /**
     * One bonus record, nested as static so it can be built without an outer instance; it extends
     * BaseModel like its holder.
     */
    public static class BonusEntity  extends BaseModel{
        private String blockName;
        /**
         * Kept as text, unlike the double totals above, so adding bonuses to those totals needs an
         * explicit parse first.
         */
        private String bonus;
        private String docId;
        private String mobile;
        /**
         * A plain string; no date parsing or format check happens here.
         */
        private String settleDate;
        private String name;

        public String getBlockName() {
            return blockName;
        }

        public void setBlockName(String blockName) {
            this.blockName = blockName;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSettleDate() {
            return settleDate;
        }

        public void setSettleDate(String settleDate) {
            this.settleDate = settleDate;
        }
    }
}
