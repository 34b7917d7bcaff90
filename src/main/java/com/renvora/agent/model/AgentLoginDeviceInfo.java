/*
 * Gathers fourteen string values describing a login device: account, device and mobile codes,
 * brand, operator, model, firmware, MAC and LAN IP addresses, screen size, version codes and
 * network type. Each pair of accessors reads or writes one field directly, with no parsing or
 * checks.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * description：登陆设备信息
 */
public class AgentLoginDeviceInfo extends BaseModel {

    /**
     * Field names start with a capital letter, so they differ from the lower-case setter
     * parameters and the setters can assign without this; giving a parameter exactly its field's
     * name would make the assignment write the parameter to itself.
     */
    private String AgentAccount;
    private String DeviceCode;
    private String MobileCode;
    private String MobileBrand;
    private String MobileOperator;
    private String DeviceModel;
    private String FirmwareVersion;
    private String MacAddress;
    private String LanIpAddress;
    /**
     * Screen width and height are kept as strings rather than numbers, so any arithmetic on them
     * needs parsing first, and a non-numeric value is stored unchanged.
     */
    private String ScreenWidth;
    private String ScreenHeight;
    /**
     * VersionCode and AndroidVersionCode are two separate string fields; setting one leaves the
     * other untouched.
     */
    private String VersionCode;
    private String AndroidVersionCode;
    /**
     * Like every field here it stays null until its setter runs.
     */
    private String NetworkType;


    public String getAgentAccount() {
        return AgentAccount;
    }

    public void setAgentAccount(String agentAccount) {
        AgentAccount = agentAccount;
    }

    public String getDeviceCode() {
        return DeviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        DeviceCode = deviceCode;
    }

    public String getMobileCode() {
        return MobileCode;
    }

    public void setMobileCode(String mobileCode) {
        MobileCode = mobileCode;
    }

    public String getMobileBrand() {
        return MobileBrand;
    }

    public void setMobileBrand(String mobileBrand) {
        MobileBrand = mobileBrand;
    }

    public String getMobileOperator() {
        return MobileOperator;
    }

    public void setMobileOperator(String mobileOperator) {
        MobileOperator = mobileOperator;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public String getLanIpAddress() {
        return LanIpAddress;
    }

    public void setLanIpAddress(String lanIpAddress) {
        LanIpAddress = lanIpAddress;
    }

    public String getScreenWidth() {
        return ScreenWidth;
    }

    public void setScreenWidth(String screenWidth) {
        ScreenWidth = screenWidth;
    }

    public String getScreenHeight() {
        return ScreenHeight;
    }

    public void setScreenHeight(String screenHeight) {
        ScreenHeight = screenHeight;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getAndroidVersionCode() {
        return AndroidVersionCode;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        AndroidVersionCode = androidVersionCode;
    }

    public String getNetworkType() {
        return NetworkType;
    }

    public void setNetworkType(String networkType) {
        NetworkType = networkType;
    }


}
