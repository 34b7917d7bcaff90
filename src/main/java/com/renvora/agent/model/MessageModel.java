/*
 * Carries one record: a string id, an int target id, content, time and a boolean flag, each stored
 * and returned unchanged.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class MessageModel extends BaseModel {

    private String warnId;
    private int warnToId;
    private String warnContent;
    private String warnTime;
    /**
     * A boolean field defaults to false, so a record whose flag was never set reads as false; its
     * getter uses the is prefix, giving isWarnIsRead.
     */
    private boolean warnIsRead;

    public void setWarnId(String warnId) {
        this.warnId = warnId;
    }

    public void setWarnToId(int warnToId) {
        this.warnToId = warnToId;
    }

    public void setWarnContent(String warnContent) {
        this.warnContent = warnContent;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public void setWarnIsRead(boolean warnIsRead) {
        this.warnIsRead = warnIsRead;
    }

    public String getWarnId() {
        return warnId;
    }

    public int getWarnToId() {
        return warnToId;
    }

    public String getWarnContent() {
        return warnContent;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public boolean isWarnIsRead() {
        return warnIsRead;
    }
}
