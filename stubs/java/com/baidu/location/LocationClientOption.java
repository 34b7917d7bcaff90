// A stand-in for the Baidu location SDK, which can't be had here.
package com.baidu.location;

/** How a {@link LocationClient} locates. Only whether an address is wanted changes the result here. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private boolean openGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "all" asks for the full address, the same as setIsNeedAddress(true). */
    public void setAddrType(String addrType) {
        if ("all".equals(addrType)) {
            needAddress = true;
        }
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
