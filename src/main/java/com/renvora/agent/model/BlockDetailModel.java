/*
 * Describes one block in detail: strings for name, price, address, coordinates and several text
 * sections, an int row id, and nested objects for base facts, share texts, commission lines,
 * layouts and named image groups. Each nested type is a static class extending BaseModel, so it
 * can be created on its own and placed in the fields or lists here. Every setter stores its
 * argument as given and every getter returns the stored value or reference, so lists handed in are
 * shared rather than copied.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

public class BlockDetailModel extends BaseModel {


    /**
     * A single image address, kept apart from the imgs groups and the shufflingImgs list.
     */
    private String hotImg;
    /**
     * Each entry pairs a name with its own list of addresses, so images come grouped rather than
     * as one flat list.
     */
    private List<Imgs> imgs;

    /**
     * rowId is the only int among the top-level values; it reads 0 until set.
     */
    private int rowId;
    private String blockName;
    private String avgPrice;
    private String address;
    /**
     * Longitude and latitude are strings, so any map or distance use must parse them, and a value
     * that does not parse is still stored here.
     */
    private String longitude;
    private String latitude;
    private String takeLookIncentive;
    private String ruleInfo;
    private String demand;
    private String housing;
    private String activeInfo;
    private String salesPoint;
    /**
     * contact1 and contact2 are two independent strings; nothing ties them together or requires
     * either to be set.
     */
    private String contact1;
    private String contact2;
    /**
     * baseInfo and shareInfo are single nested objects, null until their setters are called, so
     * readers must check before calling their getters.
     */
    private BaseInfoEntity baseInfo;
    private ShareInfoEntity shareInfo;
    /**
     * Both lists start null and are never created here; the getters hand back the caller's own
     * list, so an empty list and a missing one are different states.
     */
    private List<CommissionsEntity> commissions;
    private List<LayoutsEntity> layouts;
    /**
     * A flat list of address strings, unlike imgs which groups addresses under names.
     */
    private List<String> shufflingImgs;

    public String getHotImg() {
        return hotImg;
    }

    public void setHotImg(String hotImg) {
        this.hotImg = hotImg;
    }

    /**
     * Returns the stored list itself; adding or removing items through it changes this model.
     */
    public List<String> getShufflingImgs() {
        return shufflingImgs;
    }

    public void setShufflingImgs(List<String> shufflingImgs) {
        this.shufflingImgs = shufflingImgs;
    }

    public List<Imgs> getImgs() {
        return imgs;
    }

    public void setImgs(List<Imgs> imgs) {
        this.imgs = imgs;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setTakeLookIncentive(String takeLookIncentive) {
        this.takeLookIncentive = takeLookIncentive;
    }

    public void setRuleInfo(String ruleInfo) {
        this.ruleInfo = ruleInfo;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public void setHousing(String housing) {
        this.housing = housing;
    }

    public void setActiveInfo(String activeInfo) {
        this.activeInfo = activeInfo;
    }

    public void setSalesPoint(String salesPoint) {
        this.salesPoint = salesPoint;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    public void setBaseInfo(BaseInfoEntity baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setShareInfo(ShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to it show up
     * here.
     */
    public void setCommissions(List<CommissionsEntity> commissions) {
        this.commissions = commissions;
    }

    public void setLayouts(List<LayoutsEntity> layouts) {
        this.layouts = layouts;
    }

    public int getRowId() {
        return rowId;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getTakeLookIncentive() {
        return takeLookIncentive;
    }

    public String getRuleInfo() {
        return ruleInfo;
    }

    public String getDemand() {
        return demand;
    }

    public String getHousing() {
        return housing;
    }

    public String getActiveInfo() {
        return activeInfo;
    }

    public String getSalesPoint() {
        return salesPoint;
    }

    public String getContact1() {
        return contact1;
    }

    public String getContact2() {
        return contact2;
    }

    /**
     * Returns the nested object itself, so changes made through it alter this model's base info.
     */
    public BaseInfoEntity getBaseInfo() {
        return baseInfo;
    }

    public ShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    /**
     * Returns the commission list itself, or null if setCommissions was never called.
     */
    public List<CommissionsEntity> getCommissions() {
        return commissions;
    }

    public List<LayoutsEntity> getLayouts() {
        return layouts;
    }


    /**
     * One named group of images: name labels the group and value holds its addresses in the order
     * given.
     */
    public static class Imgs extends BaseModel{
        private String name;
        /**
         * Null until setValue runs; the getter returns this same list.
         */
        private List<String> value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }

    /**
     * Building facts for the block, all fourteen held as strings, including the fields named for
     * area, ratios, rates and fees, so callers parse any of them themselves.
     */
    public static class BaseInfoEntity extends BaseModel{

        /**
         * openingTime and roomTime are strings too, so their format is whatever was stored;
         * nothing here parses or compares them.
         */
        private String openingTime;
        private String roomTime;
        private String developer;
        private String devBrand;
        private String propertyCom;
        private String buildArea;
        private String totalHouse;
        private String plotRatio;
        private String greenRate;
        private String parkRate;
        private String propertyFee;
        private String buildType;
        private String fit;
        private String propertyYear;

        public void setOpeningTime(String openingTime) {
            this.openingTime = openingTime;
        }

        public void setRoomTime(String roomTime) {
            this.roomTime = roomTime;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setDevBrand(String devBrand) {
            this.devBrand = devBrand;
        }

        public void setPropertyCom(String propertyCom) {
            this.propertyCom = propertyCom;
        }

        public void setBuildArea(String buildArea) {
            this.buildArea = buildArea;
        }

        public void setTotalHouse(String totalHouse) {
            this.totalHouse = totalHouse;
        }

        public void setPlotRatio(String plotRatio) {
            this.plotRatio = plotRatio;
        }

        public void setGreenRate(String greenRate) {
            this.greenRate = greenRate;
        }

        public void setParkRate(String parkRate) {
            this.parkRate = parkRate;
        }

        public void setPropertyFee(String propertyFee) {
            this.propertyFee = propertyFee;
        }

        public void setBuildType(String buildType) {
            this.buildType = buildType;
        }

        public void setFit(String fit) {
            this.fit = fit;
        }

        public void setPropertyYear(String propertyYear) {
            this.propertyYear = propertyYear;
        }

        public String getOpeningTime() {
            return openingTime;
        }

        public String getRoomTime() {
            return roomTime;
        }

        public String getDeveloper() {
            return developer;
        }

        public String getDevBrand() {
            return devBrand;
        }

        public String getPropertyCom() {
            return propertyCom;
        }

        public String getBuildArea() {
            return buildArea;
        }

        public String getTotalHouse() {
            return totalHouse;
        }

        public String getPlotRatio() {
            return plotRatio;
        }

        public String getGreenRate() {
            return greenRate;
        }

        public String getParkRate() {
            return parkRate;
        }

        public String getPropertyFee() {
            return propertyFee;
        }

        public String getBuildType() {
            return buildType;
        }

        public String getFit() {
            return fit;
        }

        public String getPropertyYear() {
            return propertyYear;
        }
    }

    /**
     * Texts used when the block is shared: smsContent, the weTitle and weContent pair, and a share
     * address, each a plain string.
     */
    public static class ShareInfoEntity extends BaseModel{

        private String smsContent;
        private String weTitle;
        private String weContent;
        private String shareUrl;

        public void setSmsContent(String smsContent) {
            this.smsContent = smsContent;
        }

        public void setWeTitle(String weTitle) {
            this.weTitle = weTitle;
        }

        public void setWeContent(String weContent) {
            this.weContent = weContent;
        }

        /**
         * Stored as given; nothing here checks that it is a well-formed address.
         */
        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getSmsContent() {
            return smsContent;
        }

        public String getWeTitle() {
            return weTitle;
        }

        public String getWeContent() {
            return weContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }

    /**
     * One commission line: val and unit are kept as separate strings, so the amount and its unit
     * can be read apart, while keyTitle and desc label the line.
     */
    public static class CommissionsEntity extends BaseModel{

        private String val;
        private String unit;
        private String keyTitle;
        private String desc;

        public void setVal(String val) {
            this.val = val;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setKeyTitle(String keyTitle) {
            this.keyTitle = keyTitle;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Returns val exactly as stored; combining it with unit is left to the caller.
         */
        public String getVal() {
            return val;
        }

        public String getUnit() {
            return unit;
        }

        public String getKeyTitle() {
            return keyTitle;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * One layout: area is the only number among the nested types here and reads 0.0 until set,
     * while desc, title and url are strings.
     */
    public static class LayoutsEntity extends BaseModel{

        private String desc;
        private double area;
        private String title;
        private String url;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public double getArea() {
            return area;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
