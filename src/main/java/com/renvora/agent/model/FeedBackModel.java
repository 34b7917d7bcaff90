package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * One complaint the agent sent (GetVipComplainList): its text, when it was sent, and the service's
 * reply, empty until one is given.
 */
public class FeedBackModel extends BaseModel {

    private String content;
    private String time;
    private String reply;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getReply() {
        return reply;
    }
}
