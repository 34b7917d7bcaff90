/*
 * Carries one announcement record: id, title, time and content as strings, the id and name of the
 * block it belongs to, and a list of image entries. Each image entry holds a small and a big image
 * address, so one list item gives both sizes of the same image.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

/**
 * 公告Model
 */
public class AfficheModel extends BaseModel {

    private String afficheId;
    private String afficheTitle;
    private String afficheTime;
    private String afficheContent;
    /**
     * Kept as an int, unlike afficheId which is a String; an unset blockId reads as 0.
     */
    private int blockId;
    private String blockName;

    /**
     * Null until setAfficheImgs runs; the getter returns this same list object, so changes made
     * through it show up in this model.
     */
    private List<AfficheImgsEntity> afficheImgs;

    public void setAfficheId(String afficheId) {
        this.afficheId = afficheId;
    }

    public void setAfficheTitle(String afficheTitle) {
        this.afficheTitle = afficheTitle;
    }

    public void setAfficheTime(String afficheTime) {
        this.afficheTime = afficheTime;
    }

    public void setAfficheContent(String afficheContent) {
        this.afficheContent = afficheContent;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setAfficheImgs(List<AfficheImgsEntity> afficheImgs) {
        this.afficheImgs = afficheImgs;
    }

    public String getAfficheId() {
        return afficheId;
    }

    public String getAfficheTitle() {
        return afficheTitle;
    }

    public String getAfficheTime() {
        return afficheTime;
    }

    public String getAfficheContent() {
        return afficheContent;
    }

    public int getBlockId() {
        return blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public List<AfficheImgsEntity> getAfficheImgs() {
        return afficheImgs;
    }

    /**
     * Static, so an image entry can be built without an enclosing announcement; both addresses are
     * plain strings stored as given.
     */
    public static class AfficheImgsEntity extends BaseModel {

        private String smallUrl;
        private String bigUrl;

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }

        public void setBigUrl(String bigUrl) {
            this.bigUrl = bigUrl;
        }

        public String getSmallUrl() {
            return smallUrl;
        }

        public String getBigUrl() {
            return bigUrl;
        }
    }
}
