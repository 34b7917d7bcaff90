/*
 * Holds two double totals, unSettle and settled, the same pair MyCommModel carries but without a
 * bonus list.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class SettlePriceModel extends BaseModel {

    /**
     * Primitive doubles, so both read 0.0 when never set.
     */
    private double unSettle;
    private double settled;

    public void setUnSettle(double unSettle) {
        this.unSettle = unSettle;
    }

    public void setSettled(double settled) {
        this.settled = settled;
    }

    public double getUnSettle() {
        return unSettle;
    }

    public double getSettled() {
        return settled;
    }
}
