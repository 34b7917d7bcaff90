/*
 * Wraps a list of AfficheBean announcements under items, which stays null until setItems is
 * called.
 */
package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

public class AfficheListBean extends BaseModel {
    private List<AfficheBean> items;

    public List<AfficheBean> getItems() {
        return items;
    }

    public void setItems(List<AfficheBean> items) {
        this.items = items;
    }
}
