/*
 * Carries an agent's login account together with a description of the device: identifiers, brand
 * and model, carrier, LAN IP, screen size, client version codes and network type. All fourteen
 * fields are Strings, including the screen sizes and version codes. Callers therefore format
 * numbers as text before setting them and parse them when reading. Nothing here validates a value.
 */
package com.renvora.agent.bean;

/**
 * 经纪人登录验证DeviceInfo实体类
 */
public class AgentLoginDeviceInfo {
    /**
     * Field names start with a capital letter while setter parameters start lowercase, so a bare
     * assignment such as AgentAccount = agentAccount needs no this qualifier.
     */
    private String  AgentAccount; // 登录账号
    private String  DeviceCode; // 手机IMEI或平板序列号
    private String  MobileCode; // 手机卡识别码
    private String  MobileBrand; // 手机品牌型号 例如HTC A9188 等
    private String  MobileOperator; // 运营商 例如 中国电信 IP卡等
    private String  DeviceModel; // 设备型号 例如 GT-S7562G 等
    private String  FirmwareVersion;  // 硬件制造商 例如 samsung
    private String  MacAddress; // 设备唯一标识任意字符 ,用于ios验证码
    private String  LanIpAddress; // 本机IP地址
    /**
     * A screen width of 1080 is stored as the text "1080", not as an int.
     */
    private String  ScreenWidth; // 屏幕宽度
    private String  ScreenHeight; // 屏幕高度
    private String  VersionCode;  //客户端组件版本号 一般为3.0.0格式
    private String  AndroidVersionCode; //客户端版本号 固定1的整数
    private String  NetworkType;  // 联网类型 如2G,3G,4G,WiFi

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
