/*
 * Wraps a list of CityEntityBean entries under items. The sample in the comment on items shows the
 * keys each entry carries.
 */
package com.renvora.agent.bean;

import java.util.List;

public class CityEntityListBean {

    /**
     * cityId : 10001
     * cityName : 鹿城区
     */

    private List<CityEntityBean> items;

    public List<CityEntityBean> getItems() {
        return items;
    }

    public void setItems(List<CityEntityBean> items) {
        this.items = items;
    }
}
