/*
 * Pairs a ushopid string with a ushopname string, each stored by its setter and returned unchanged
 * by its getter.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class ShopModel extends BaseModel {
    private String ushopid;

    public String getUshopid() {
        return ushopid;
    }

    public void setUshopid(String ushopid) {
        this.ushopid = ushopid;
    }

    public String getUshopname() {
        return ushopname;
    }

    public void setUshopname(String ushopname) {
        this.ushopname = ushopname;
    }

    /**
     * Declared after its accessors; Java allows this and the order has no effect.
     */
    private String ushopname;

}
