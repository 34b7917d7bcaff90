// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.media;

/** The text, title, image and link of one share. */
public class BaseShareContent implements UMediaObject {

    private String shareContent;
    private String title;
    private UMImage shareImage;
    private String targetUrl;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getTitle() {
        return title;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
