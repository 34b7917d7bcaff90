package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * An open city (GetCityList). sortLetters is not sent by the server: SortCityAdapter fills it
 * with the upper-case initial of the name ("#" when there is none) to sort and index the list.
 */
public class SortModel extends BaseModel {
    private int cityId;
    private String cityName;
    private String sortLetters;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
