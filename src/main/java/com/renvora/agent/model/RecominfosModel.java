/*
 * Groups a list of RecominfoModel entries with a cName and cPhone pair.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

public class RecominfosModel extends BaseModel {
    /**
     * Stays null until setRecomInfos is called; the setter stores the list reference itself rather
     * than a copy, so edits to the passed list show here.
     */
    private List<RecominfoModel> recomInfos;

    public List<RecominfoModel> getRecomInfos() {
        return recomInfos;
    }

    public void setRecomInfos(List<RecominfoModel> recomInfos) {
        this.recomInfos = recomInfos;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setCPhone(String cPhone) {
        this.cPhone = cPhone;
    }

    public String getCName() {
        return cName;
    }

    public String getCPhone() {
        return cPhone;
    }

    private String cName;
    private String cPhone;
}
