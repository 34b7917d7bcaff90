package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * A property type of the city for the home list's filter (GetPropertyList). The name is also the
 * value sent back as the filter; "全部" stands for no filter.
 */
public class FilterPropertyModel extends BaseModel {
    private String property;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
