/*
 * Reads and writes app-wide settings in the SharedPreferences file xfx_sys.xml through getSp() and
 * getEdit() from BaseSpManager. Each setter commits at once, and each getter returns a fixed
 * default when its key is absent. getInstance keeps one shared instance built on the application
 * context.
 */
package com.renvora.agent.manager;

import android.content.Context;

import com.caldador.mobile.manager.BaseSpManager;

public class SysSpManager extends BaseSpManager {

	public static SysSpManager instance_;

	/**
	 * Preference file name handed to BaseSpManager through getSpFileName.
	 */
	public static final String FileName = "xfx_sys.xml";
	/**
	 * These strings are the stored key names; renaming one leaves values saved under the old name
	 * unread.
	 */
	public static String SPF_IS_FRESH_HSDATA = "is_house_fresh";
	public static String SPF_IS_FRESH_CSDATA = "is_cs_fresh";
	public static String SPF_VERSION_CODE = "version_code";
	public static String SPF_AFFICHE_READ_NUM = "affiche_read_num";
	public static String SPF_FORMER_VERSION = "former_version_coder";
	public static String SPF_LOCALTION = "localtion";
	public static String SPF_CITY_NAME = "city_name";
	public static String SPF_BAIDU_LOCATION = "baidu_location";
	public static String SPF_TODAY_IS_TIP = "today_is_tip";
	public static String SPF_IS_REFRESH_STORE = "is_refesh_store";
	public static String SPF_IS_REFRESH_DJY = "is_refresh_djy";
	public static String SPF_SPLASHPATH = "splash_img_path";
	public static String SPF_SPLASH_TIME = "splash_time";

	public static SysSpManager getInstance(Context context) {
		// Holding the application context keeps a passed-in Activity out of the singleton; the
		// identity check rebuilds the instance if a different application context arrives.
		Context appContext = context.getApplicationContext();
		if (instance_ == null || instance_.context != appContext) {
			instance_ = new SysSpManager(appContext);
		}
		return instance_;
	}

	public SysSpManager(Context context) {
		super(context);
	}

	@Override
	protected String getSpFileName() {
		return FileName;
	}

	/**
	 * 清除SharedPreferences数据
	 */
	public void clear() {
		// Removes every key in xfx_sys.xml, not just the ones named here.
		getEdit().clear().commit();
	}

	public boolean isFreshHsData() {
		return getSp().getBoolean(SPF_IS_FRESH_HSDATA, false);
	}

	public boolean isFreshCsData() {
		return getSp().getBoolean(SPF_IS_FRESH_CSDATA, false);
	}

	public int getVersionCode() {
		return getSp().getInt(SPF_VERSION_CODE, 0);
	}

	/**
	 * Writes the key that isFreshHsData reads.
	 */
	public void setFreshHsDate(boolean is) {
		getEdit().putBoolean(SPF_IS_FRESH_HSDATA, is).commit();
	}

	public void setFreshCsData(boolean is) {
		getEdit().putBoolean(SPF_IS_FRESH_CSDATA, is).commit();
	}

	public void setVersionCode(int value) {
		getEdit().putInt(SPF_VERSION_CODE, value).commit();
	}

	public void setAfficheReadNum(int value) {
		getEdit().putInt(SPF_AFFICHE_READ_NUM, value).commit();
	}

	public int getAfficheReadNum() {
		return getSp().getInt(SPF_AFFICHE_READ_NUM, 0);
	}

	/**
	 * Stores under SPF_FORMER_VERSION; getFirstStart reads it back with an empty-string default.
	 */
	public void setFirstStart(String value) {
		getEdit().putString(SPF_FORMER_VERSION, value).commit();
	}

	public String getFirstStart() {
		return getSp().getString(SPF_FORMER_VERSION, "");
	}

	public void setLocaltion(String value) {
		getEdit().putString(SPF_LOCALTION, value).commit();
	}

	public String getLocaltion() {
		// Falls back to the fixed string "173" when nothing is saved;
		// StoreAgentListFragmentWithCore puts this value straight into its request URL.
		return getSp().getString(SPF_LOCALTION, "173");
	}

	public void setCityName(String value) {
		getEdit().putString(SPF_CITY_NAME, value).commit();
	}

	public String getCityName() {
		return getSp().getString(SPF_CITY_NAME, "南京市");
	}

	public void setBaiduLocation(String value) {
		getEdit().putString(SPF_BAIDU_LOCATION, value).commit();
	}

	public String getBaiduLocation() {
		// Falls back to a fixed failure message, so callers get text even before any location is
		// saved.
		return getSp().getString(SPF_BAIDU_LOCATION, "定位失败");
	}

	public void setTodayTip(String value) {
		getEdit().putString(SPF_TODAY_IS_TIP, value).commit();
	}

	public String getTodayTip() {
		return getSp().getString(SPF_TODAY_IS_TIP, "");
	}

	public void setRefeshStore(boolean value) {
		getEdit().putBoolean(SPF_IS_REFRESH_STORE, value).commit();
	}

	public boolean getRefeshStore() {
		return getSp().getBoolean(SPF_IS_REFRESH_STORE, false);
	}

	/**
	 * setRefreshYongJie and getRefreshYongjin share the SPF_IS_REFRESH_DJY key despite their
	 * differing spellings.
	 */
	public void setRefreshYongJie(boolean value) {
		getEdit().putBoolean(SPF_IS_REFRESH_DJY, value).commit();
	}

	public boolean getRefreshYongjin() {
		return getSp().getBoolean(SPF_IS_REFRESH_DJY, false);
	}

	public void setSplashImagePath(String value) {
		getEdit().putString(SPF_SPLASHPATH, value).commit();
	}

	public String getSplashImagePath() {
		return getSp().getString(SPF_SPLASHPATH, "");
	}

	/**
	 * The splash time is kept as an opaque string; its format is up to the callers.
	 */
	public void setSplashUpdateTime(String value) {
		getEdit().putString(SPF_SPLASH_TIME, value).commit();
	}

	public String getSplashUpdateTime() {
		return getSp().getString(SPF_SPLASH_TIME, "");
	}
}
