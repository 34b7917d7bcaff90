/*
 * Wraps a list of BMRankBean entries under items, which stays null until setItems is called.
 */
package com.renvora.agent.bean;

import java.util.List;

public class BMRankListBean {

    private List<BMRankBean> items;

    public List<BMRankBean> getItems() {
        return items;
    }

    public void setItems(List<BMRankBean> items) {
        this.items = items;
    }


}
