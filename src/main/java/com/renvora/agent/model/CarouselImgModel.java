/*
 * Holds one carousel entry as three strings, an image path, a block id and an address, each set
 * and read back unchanged; blockId is a String here although HouseModel keeps it as an int.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class CarouselImgModel extends BaseModel {

    private String imgPath;
    private String blockId;
    private String url;

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getUrl() {
        return url;
    }
}
