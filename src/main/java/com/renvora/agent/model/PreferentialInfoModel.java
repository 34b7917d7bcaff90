/*
 * Wraps a single string behind a getter and setter; it stays null until the setter is called.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class PreferentialInfoModel extends BaseModel {

    private String preferentialInfo;

    public String getPreferentialInfo() {
        return preferentialInfo;
    }

    public void setPreferentialInfo(String preferentialInfo) {
        this.preferentialInfo = preferentialInfo;
    }
}
