package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * A district of the city for the home list's filter (GetDistrictList). The entry named "全部"
 * stands for no district filter.
 */
public class FilterDistricModel extends BaseModel {
    private int disId;
    private String disName;

    public int getDisId() {
        return disId;
    }

    public void setDisId(int disId) {
        this.disId = disId;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }
}
