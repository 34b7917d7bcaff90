/*
 * An announcement model extending BaseModel, with an int id and a title, content, time and image
 * held as Strings, each with a plain getter and setter.
 */
package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

/**
 * 公告
 */
public class AfficheBean extends BaseModel {

    private static final long serialVersionUID = 1L;
    private int afficheId;//Id
    private String afficheTitle;//标题
    private String afficheContent;//内容
    /**
     * The time is kept as text exactly as supplied, and nothing here parses or checks its format.
     */
    private String afficheTime;//时间
    private String afficheImg;//图片

    public int getAfficheId() {
        return afficheId;
    }

    public String getAfficheTitle() {
        return afficheTitle;
    }

    public String getAfficheContent() {
        return afficheContent;
    }

    public String getAfficheTime() {
        return afficheTime;
    }

    public void setAfficheId(int afficheId) {
        this.afficheId = afficheId;
    }

    public void setAfficheTitle(String afficheTitle) {
        this.afficheTitle = afficheTitle;
    }

    public void setAfficheContent(String afficheContent) {
        this.afficheContent = afficheContent;
    }

    public void setAfficheTime(String afficheTime) {
        this.afficheTime = afficheTime;
    }

    public String getAfficheImg() {
        return afficheImg;
    }

    public void setAfficheImg(String afficheImg) {
        this.afficheImg = afficheImg;
    }
}
