package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

/**
 * A company and its shops in a city (GetShopList). sortLetters is set on the client from the
 * company name (see ChooseShopActivity.filledData) and groups the list by letter.
 */
public class ShopsModel extends BaseModel {
    private String compid;
    private String compname;
    private List<ShopModel> shops;
    private String sortLetters;

    public String getCompid() {
        return compid;
    }

    public void setCompid(String compid) {
        this.compid = compid;
    }

    public String getCompname() {
        return compname;
    }

    public void setCompname(String compname) {
        this.compname = compname;
    }

    public List<ShopModel> getShops() {
        return shops;
    }

    public void setShops(List<ShopModel> shops) {
        this.shops = shops;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
