/*
 * Has two roles. Instances hold the app tag, name and release flag read by AppUtils. The static
 * getDeviceInfo builds a fresh AgentLoginDeviceInfo from the caller's account and screen size,
 * plus telephony, build, Wi-Fi, package and connectivity data gathered by the private helpers.
 * getNetIp separately fetches a web page and extracts the device's public IP from its text. Every
 * helper queries system services through the given context.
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

public class DeviceInfo {
	
	private  String appTag;
	private  String appName;
	private boolean isRelease;
	
	
	public  String getAppTag() {
		return appTag;
	}

	public void setAppTag(String appTag) {
		this.appTag = appTag;
	}

	public  String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public  boolean isRelease() {
		return isRelease;
	}

	public  void setRelease(boolean isRelease) {
		this.isRelease = isRelease;
	}

	/**
	 * Reassigned on every getDeviceInfo call, so it holds only the most recently built result.
	 */
	private static  AgentLoginDeviceInfo deviceInfo=null;
	public static  AgentLoginDeviceInfo getDeviceInfo(
			Context context,String agentAccount,
			String widthPixels,String heightPixels) {
		
		deviceInfo=new AgentLoginDeviceInfo();
		 // 获得imsi
		TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Subscriber and device ids come from TelephonyManager, which needs the phone-state
		// permission on Android; the subscriber id also selects the carrier label below.
		String imsi = mTm.getSubscriberId();

		deviceInfo.setAgentAccount(agentAccount);
		deviceInfo.setDeviceCode(mTm.getDeviceId());
		deviceInfo.setMobileCode(imsi);

		deviceInfo.setDeviceModel(android.os.Build.MODEL);

		deviceInfo.setMobileBrand(android.os.Build.BRAND);

		// The label stays unknown when the subscriber id is null or no listed prefix matches; the
		// first check accepts two prefixes for the same label.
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

		deviceInfo.setFirmwareVersion(android.os.Build.VERSION.RELEASE);
		deviceInfo.setMacAddress(getMacAddress(context));
		deviceInfo.setLanIpAddress(getLanIpAddress(context));

		deviceInfo.setScreenWidth(widthPixels);
		deviceInfo.setScreenHeight(heightPixels);
		// Stores the version name string here, not the numeric version code.
		deviceInfo.setVersionCode(getVersionName(context));
		deviceInfo.setAndroidVersionCode(String.valueOf(android.os.Build.VERSION.SDK_INT));
		deviceInfo.setNetworkType(getNetType(context));

		return deviceInfo;
	}

	private static  String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}
	
	private static  String getLanIpAddress(Context context){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
		wifiManager.getConnectionInfo(); 
		// WifiInfo packs the IPv4 address with the first octet in the lowest byte, so each shift
		// and mask picks one octet: 0x0101A8C0 becomes 192.168.1.1.
		int ipAddress = wifiManager.getConnectionInfo().getIpAddress();  
		return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);  
	}
	
	private static String getVersionName(Context context) {
		 
		 PackageManager packageManager = context.getPackageManager();
		 // Stays empty when the package lookup fails.
		 String versionName = "";
		 try {
			 PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
			 versionName = packInfo.versionName;
		 } catch (PackageManager.NameNotFoundException e) {
			 e.printStackTrace();
		 }
		 return versionName;
	 }
	
	/**
	 * Does blocking network I/O on the calling thread, so it must run off the main thread. Any
	 * exception, including the platform's main-thread network error, is caught and yields null.
	 */
	public static String getNetIp() {  
		String chaxun="http://ip138.com/ips138.asp"; 
        try {  
                URL infoUrl = new URL(chaxun);  
                URLConnection connection = infoUrl.openConnection();  
                HttpURLConnection httpConnection = (HttpURLConnection) connection;  
                int responseCode = httpConnection.getResponseCode();  
                if (responseCode == HttpURLConnection.HTTP_OK) {  
                    InputStream inStream = httpConnection.getInputStream();  
                    StringBuilder strber = new StringBuilder();  
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(  
                                        inStream, "gb2312"));  
                        String line = null;  
                        while ((line = reader.readLine()) != null)  
                                strber.append(line + "\n");  
                    } finally {
                        inStream.close();  
                        httpConnection.disconnect();
                    }
                    // 从反馈的结果中提取出IP地址  
                    int start = strber.indexOf("您的IP地址是：[");  
                    if (start < 0) {
                        return null;
                    }
                    int end = strber.indexOf("] 来自：", start + 1);  
                    strber.indexOf("] 来自：");  
                    // Skips the 9-character start marker and stops before the closing marker. If
                    // the closing marker is missing, end is -1, substring throws, and the catch
                    // returns null.
                    return strber.substring(start + 9, end);  
                }  
            } catch (Exception e) {  
                e.printStackTrace();  
            }  
        // Also reached when the response code is not HTTP_OK.
        return null;  
    }


	

	/**
	 * Returns the no-connection label when there is no active network and "WIFI" for Wi-Fi. The
	 * listed mobile subtypes get their names; any other mobile subtype or network type gives null.
	 */
	private static String getNetType(Context context) {
		ConnectivityManager connectivitMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivitMgr.getActiveNetworkInfo();
		
		String netType = null;

		if (info == null) {
			netType = "暂无网络连接";
		} else {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA) {
					return "CDMA";
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
					return "EDGE";
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0) {
					return "EVDO_0";
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
					return "EVDO_A";
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS) {
					return "GPRS";
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA) {
					return "HSDPA";
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA) {
					return "HSPA";
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA) {
					return "HSUPA";
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS) {
					return "UMTS";
				}
			}
		}
		return netType;
	}
	
}
