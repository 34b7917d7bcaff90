/*
 * Carries the mall's front page as received: a points balance, the exchange window and server time
 * as text, and two lists, the carousel images and the goods. Nothing is converted or validated
 * here. The lists stay null until set, and the number-like text fields need parsing by whoever
 * reads them.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

/**
 * The mall's front page (MallApi GetIndexInfo): the agent's points, the exchange window and the
 * server time (Unix seconds as text, "0" when there is no window), the carousel images and the
 * goods on offer.
 */
public class MallIndexModel extends BaseModel {
    private int point;
    /**
     * Compare these as numbers, not strings: as text, "999" sorts after "1000".
     */
    private String beginDT;
    private String endDT;
    /**
     * The server's own time in the same form, so the window can be checked against it without the
     * phone's clock.
     */
    private String date;
    private List<ImgsEntity> imgs;
    private List<GoodsEntity> goods;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getBeginDT() {
        return beginDT;
    }

    public void setBeginDT(String beginDT) {
        this.beginDT = beginDT;
    }

    public String getEndDT() {
        return endDT;
    }

    public void setEndDT(String endDT) {
        this.endDT = endDT;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ImgsEntity> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsEntity> imgs) {
        this.imgs = imgs;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }

    /**
     * A carousel entry here carries only its image address, no link.
     */
    public static class ImgsEntity extends BaseModel {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * One goods item. point and inventory are numbers sent as text (the list parses them);
     * goodId is text because the detail screens read it with getStringExtra.
     */
    public static class GoodsEntity extends BaseModel {
        private String goodId;
        private String name;
        private String imgUrl;
        private String orgPrice;
        /**
         * For example, "120" means 120 points only once it is parsed; null or empty text fails to
         * parse as a number.
         */
        private String point;
        private String inventory;
        /**
         * The type is kept as the server's text; nothing here maps it to kinds of goods.
         */
        private String type;

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOrgPrice() {
            return orgPrice;
        }

        public void setOrgPrice(String orgPrice) {
            this.orgPrice = orgPrice;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
