/*
 * Holds two int counts with setters and getters; both start at 0, so a count never set reads the
 * same as a count of zero.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class MessageCountModel extends BaseModel {

    private int userCustNewsNum;
    private int userAdNewsNum;

    public void setUserCustNewsNum(int userCustNewsNum) {
        this.userCustNewsNum = userCustNewsNum;
    }

    public void setUserAdNewsNum(int userAdNewsNum) {
        this.userAdNewsNum = userAdNewsNum;
    }

    public int getUserCustNewsNum() {
        return userCustNewsNum;
    }

    public int getUserAdNewsNum() {
        return userAdNewsNum;
    }
}
