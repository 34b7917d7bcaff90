package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * Answer of a sign-in or share (SignInOrSharePost): the agent's points after it.
 */
public class PointModel extends BaseModel {
    private String point;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
