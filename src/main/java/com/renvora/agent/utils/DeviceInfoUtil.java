/*
 * Builds an AgentLoginDeviceInfo snapshot of the handset for an agent login. It gathers telephony
 * identifiers, build model and brand, a carrier label taken from the IMSI prefix, OS release and
 * SDK level, Wi-Fi MAC and LAN IPv4, the caller's screen size, the app versionName and a network
 * type label. getDeviceInfo is the entry point and calls the private helpers one after another,
 * and each call replaces the shared static deviceInfo with a new object. getNetIp is a separate,
 * blocking network lookup of the public address. The instance fields appTag, appName and isRelease
 * are plain properties that none of the static methods read.
 */
package com.renvora.agent.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.renvora.agent.model.AgentLoginDeviceInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DeviceInfoUtil {

    /**
     * Overwritten with a fresh object on every getDeviceInfo call; the object returned is the one
     * stored here, so earlier returned objects are not changed by later calls.
     */
    private static AgentLoginDeviceInfo deviceInfo = null;
    /**
     * Per-instance settings exposed only through the getters and setters below.
     */
    private String appTag;
    private String appName;
    private boolean isRelease;

    /**
     * @return the appTag
     */
    public String getAppTag() {
        return appTag;
    }

    /**
     * @param appTag the appTag to set
     */
    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    /**
     * @return the appName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * @param appName the appName to set
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isRelease() {
        return isRelease;
    }

    public void setRelease(boolean release) {
        isRelease = release;
    }

    /**
     * Width and height arrive as strings and are stored unchanged, so the caller does the
     * measuring. Reading the subscriber and device IDs from TelephonyManager needs the phone-state
     * permission on Android.
     */
    public static AgentLoginDeviceInfo getDeviceInfo(Context context, String agentAccount, String widthPixels, String heightPixels) {

        deviceInfo = new AgentLoginDeviceInfo();
        TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Read once, then used both as the SIM identifier and for the carrier lookup below.
        String imsi = mTm.getSubscriberId();
        deviceInfo.setAgentAccount(agentAccount);
        deviceInfo.setDeviceCode(mTm.getDeviceId());  //设备id
        deviceInfo.setMobileCode(imsi); //SIM卡ID
        deviceInfo.setDeviceModel(android.os.Build.MODEL);//设备型号
        deviceInfo.setMobileBrand(android.os.Build.BRAND);//手机品牌
        // Kept when the IMSI is null or its first five digits (country and network code) match
        // none of the branches; for example, an IMSI starting "46002" takes the first branch and
        // gets the same label as "46000".
        String yys = "未知运营商";
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                yys = "中国移动";
            } else if (imsi.startsWith("46001")) {
                yys = "中国联通";
            } else if (imsi.startsWith("46003")) {
                yys = "中国电信";
            }
        }
        deviceInfo.setMobileOperator(yys);
        deviceInfo.setFirmwareVersion(Build.VERSION.RELEASE);
        deviceInfo.setMacAddress(getMacAddress(context));
        deviceInfo.setLanIpAddress(getLanIpAddress(context));
        deviceInfo.setScreenWidth(widthPixels);
        deviceInfo.setScreenHeight(heightPixels);
        // The versionName string from the package manager goes into the versionCode field; it is
        // an empty string if the package lookup fails.
        deviceInfo.setVersionCode(getVersionName(context)); //版本号
        // The SDK level as a decimal string, so level 28 becomes "28".
        deviceInfo.setAndroidVersionCode(String.valueOf(Build.VERSION.SDK_INT));
        deviceInfo.setNetworkType(getNetType(context));
        return deviceInfo;
    }

    /**
     * 获取Mac
     *
     * @return
     */
    private static String getMacAddress(Context context) {
        // Reads the MAC from the current Wi-Fi connection info and returns it as reported.
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * 获取内网IP
     *
     * @return
     */
    private static String getLanIpAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wm.getConnectionInfo();
        int ipAddress = wm.getConnectionInfo().getIpAddress();
        String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
        return ip;
    }

    // 获取软件版本号
    private static String getVersionName(Context context) {
        // Stays empty if getPackageInfo throws NameNotFoundException.
        String version = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取外网IP
     *
     * @return
     */
    public static String getNetIp() {
        // Fetches the page over HTTP, decodes it as GB2312 and returns the text between the
        // address marker and the "] 来自：" marker. Returns null for a non-200 reply, a missing
        // marker or any exception. It does blocking network I/O, so it must not run on the main
        // thread.
        String line;
        String strURL = "http://ip138.com/ips138.asp";
        try {
            URL url = new URL(strURL);
            URLConnection conn = url.openConnection();
            HttpURLConnection httpconn = (HttpURLConnection) conn;
            if (httpconn.getResponseCode() == 200) {
                InputStream is = httpconn.getInputStream();
                try {
                    BufferedReader bufReader = new BufferedReader(new InputStreamReader(is, "gb2312"));
                    StringBuilder strBuilder = new StringBuilder();
                    while ((line = bufReader.readLine()) != null)
                        strBuilder.append(line + "\n");
                    int start = strBuilder.indexOf("您的IP地址是：[");
                    if (start < 0) {
                        return null;
                    }
                    // Searching from start + 1 guarantees the end marker found lies after the
                    // start marker.
                    int end = strBuilder.indexOf("] 来自：",start + 1);
                    strBuilder.indexOf("] 来自：");
                    if (end < 0) {
                        return null;
                    }
                    return strBuilder.substring(start + 9, end);
                } finally {
                    is.close();
                    httpconn.disconnect();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    private static String getNetType(Context context) {
        // Returns null when the active network is mobile with a subtype not listed below (LTE, for
        // example), or is neither Wi-Fi nor mobile.
        String strNetworkType = null;
        ConnectivityManager connectivitMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivitMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            strNetworkType = "暂无网络连接";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            strNetworkType = "WIFI";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Each matched subtype returns at once; falling through to the final return would give
            // the same value.
            if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA) {
                strNetworkType = "CDMA";
                return strNetworkType;
            } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) { // 2.75G
                strNetworkType = "EDGE";
                return strNetworkType;
            } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0) { // 电信(3G)
                strNetworkType = "EVDO_0";
                return strNetworkType;
            } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) { // 电信(3G)
                strNetworkType = "EVDO_A";
                return strNetworkType;
            } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS) { // 2.5G
                strNetworkType = "GPRS";
                return strNetworkType;
            } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA) { // 3G
                strNetworkType = "HSDPA";
                return strNetworkType;
            } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA) { // 3G
                strNetworkType = "HSPA";
                return strNetworkType;
            } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA) { // 3G
                strNetworkType = "HSUPA";
                return strNetworkType;
            } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS) { // 3G
                strNetworkType = "UMTS";
                return strNetworkType;
            }
        }
        return strNetworkType;
    }
}
