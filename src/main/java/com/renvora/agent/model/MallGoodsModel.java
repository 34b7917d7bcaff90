/*
 * Groups a date string with a list of goods entries; each entry holds an id, name, image address,
 * price, point value, stock count and type.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

public class MallGoodsModel extends BaseModel {

    private String date;
    /**
     * Null until setGoods runs; getGoods returns this same list, so edits through it change this
     * model.
     */
    private List<GoodsEntity> goods;

    public void setDate(String date) {
        this.date = date;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }

    public String getDate() {
        return date;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    /**
     * Shares its first six fields with GoodsDetailModel but has type in place of desc, so the two
     * are filled separately and nothing here converts one into the other.
     */
    public static class GoodsEntity extends BaseModel {

        private int goodId;
        private String name;
        private String imgUrl;
        /**
         * A double, so a price like 0.1 cannot be held exactly; point and inventory are ints and
         * read 0 until set.
         */
        private double orgPrice;
        private int point;
        private int inventory;
        private String type;

        public int getGoodId() {
            return goodId;
        }

        public void setGoodId(int goodId) {
            this.goodId = goodId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setOrgPrice(double orgPrice) {
            this.orgPrice = orgPrice;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public double getOrgPrice() {
            return orgPrice;
        }

        public int getPoint() {
            return point;
        }

        public int getInventory() {
            return inventory;
        }

        public String getType() {
            return type;
        }
    }
}
