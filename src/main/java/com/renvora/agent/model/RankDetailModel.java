/*
 * Carries a single MyselfEntity and a list of ListEntity rows, set and read through plain
 * accessors. The two nested types hold the same six fields but are unrelated classes, so a value
 * of one cannot stand where the other is expected without copying field by field.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

public class RankDetailModel extends BaseModel {

    private MyselfEntity myself;

    /**
     * Stays null until setList runs; the setter keeps the given list reference rather than a copy.
     */
    private List<ListEntity> list;

    public void setMyself(MyselfEntity myself) {
        this.myself = myself;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public MyselfEntity getMyself() {
        return myself;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Unlike the outer class, neither nested type here extends BaseModel, so code that takes a
     * BaseModel cannot accept them.
     */
    public static class MyselfEntity {
        /**
         * A primitive int, so an entry whose setNo was never called reports 0, not null; the other
         * five fields are strings and default to null.
         */
        private int no;
        private String name;
        /**
         * Held as a string beside the numeric no, so sorting or comparing by it needs a parse
         * first.
         */
        private String tjcount;
        private String companyname;
        private String shopname;
        private String uphoto;

        public void setNo(int no) {
            this.no = no;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTjcount(String tjcount) {
            this.tjcount = tjcount;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public void setUphoto(String uphoto) {
            this.uphoto = uphoto;
        }

        public int getNo() {
            return no;
        }

        public String getName() {
            return name;
        }

        public String getTjcount() {
            return tjcount;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getShopname() {
            return shopname;
        }

        public String getUphoto() {
            return uphoto;
        }
    }

    /**
     * Declares the same six fields and accessors as MyselfEntity separately, so a change to one
     * class does not carry over to the other.
     */
    public static class ListEntity {
        private int no;
        private String name;
        private String tjcount;
        private String companyname;
        private String shopname;
        private String uphoto;

        public void setNo(int no) {
            this.no = no;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTjcount(String tjcount) {
            this.tjcount = tjcount;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public void setUphoto(String uphoto) {
            this.uphoto = uphoto;
        }

        public int getNo() {
            return no;
        }

        public String getName() {
            return name;
        }

        public String getTjcount() {
            return tjcount;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getShopname() {
            return shopname;
        }

        public String getUphoto() {
            return uphoto;
        }
    }
}
