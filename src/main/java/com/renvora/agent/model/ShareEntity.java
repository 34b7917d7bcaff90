package com.renvora.agent.model;

import android.graphics.Bitmap;

/**
 * What a share carries: title, text, link and the picture shown with it. Built on the client,
 * never parsed from a response.
 */
public class ShareEntity {
    private String title;
    private String content;
    private String url;
    private Bitmap bt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBt() {
        return bt;
    }

    public void setBt(Bitmap bt) {
        this.bt = bt;
    }
}
