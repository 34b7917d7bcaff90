/*
 * Persists the signed-in agent's profile, unread counters, search key and sign-in state in the
 * SharedPreferences file xfx_user.xml, using the same singleton and commit-per-write scheme as
 * SysSpManager. getInstance caches one instance on the application context. Every setter commits
 * its key at once, and every getter falls back to a default: 0, false, an empty string, or "2" for
 * the next sign point. clear() wipes the whole file in one call.
 */
package com.renvora.agent.manager;

import android.content.Context;

import com.caldador.mobile.manager.BaseSpManager;

public class UserSpManager extends BaseSpManager {

	public static UserSpManager instance_;

	public static final String FileName = "xfx_user.xml";

	// 经纪人通用信息
	public static String SPF_UID = "user_id";
	/**
	 * Key strings are the names on disk; changing one leaves values saved under the old name
	 * unread.
	 */
	public static String SPF_UNAME = "user_name";
	public static String SPF_USHOPID = "user_shopid";
	public static String SPF_UROLE = "user_role";
	public static String SPF_USHOPADDRESS = "user_shopAddress";
	public static String SPF_UEXPERTISE = "user_expertise";
	public static String SPF_USHOPNAME = "user_shopName";
	public static String SPF_UGENDER = "user_gender";
	/**
	 * The phone number is stored under the key "user_mobile", used by setUPhone and getUPhone.
	 */
	public static String SPF_UPHONE = "user_mobile";
	public static String SPF_UCOMPANYNAME = "user_companyname";
	public static String SPF_HOUSENEWS_UNREAD_NUM = "housenews_unread_num";
	public static String SPF_CUSTNEWS_UNREAD_NUM = "custnews_unread_num";
	public static String SPF_AFFICHE_NUM = "affiche_num";
	public static String SPF_SEARCH_KEY = "search_key";
	public static String SPF_UPHOTO = "user_photo";
	public static String SPF_UPOINT = "user_point";
	/**
	 * Boolean sign-in flag, written by setHasSign and read by getHasSign.
	 */
	public static String SPF_USER_IS_SIGN = "hasSignIn";
	public static String SPF_USER_NEXT_SIGN_POINT = "user_next_sign_point";

	public static UserSpManager getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// Rebuilt when a different application context is seen, so the cached instance always
		// wraps the current application context.
		if (instance_ == null || instance_.context != appContext) {
			instance_ = new UserSpManager(appContext);
		}
		return instance_;
	}

	public UserSpManager(Context context) {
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
		// Clears every key in xfx_user.xml, including the user id, unread counts and sign-in
		// state.
		getEdit().clear().commit();
	}

	public int getUserId() {
		// Returns 0 when no user id has been saved.
		return getSp().getInt(SPF_UID, 0);
	}

	public String getUserName() {
		return getSp().getString(SPF_UNAME, "");
	}

	public String getUserGender() {
		return getSp().getString(SPF_UGENDER, "");
	}

	public String getUserExpertise() {
		return getSp().getString(SPF_UEXPERTISE, "");
	}

	public String getUShopName() {
		return getSp().getString(SPF_USHOPNAME, "");
	}

	public String getUCompanyName() {
		return getSp().getString(SPF_UCOMPANYNAME, "");
	}

	public String getURole() {
		return getSp().getString(SPF_UROLE, "");
	}

	public void setUid(int value) {
		getEdit().putInt(SPF_UID, value).commit();
	}

	public void setUName(String value) {
		getEdit().putString(SPF_UNAME, value).commit();
	}

	/**
	 * The shop id is stored as an int, unlike the other profile fields, which are strings.
	 */
	public void setUShopId(int value) {
		getEdit().putInt(SPF_USHOPID, value).commit();
	}

	public void setURole(String value) {
		getEdit().putString(SPF_UROLE, value).commit();
	}

	public void setUshopAddress(String value) {
		getEdit().putString(SPF_USHOPADDRESS, value).commit();
	}

	public String getUshopAddress() {
		return getSp().getString(SPF_USHOPADDRESS, "");
	}

	public void setUExpertise(String value) {
		getEdit().putString(SPF_UEXPERTISE, value).commit();
	}

	public void setUShopName(String value) {
		getEdit().putString(SPF_USHOPNAME, value).commit();
	}

	public void setUGender(String value) {
		getEdit().putString(SPF_UGENDER, value).commit();
	}

	public void setUPhone(String value) {
		getEdit().putString(SPF_UPHONE, value).commit();
	}

	public String getUPhone() {
		return getSp().getString(SPF_UPHONE, "");
	}

	public void setUCompanyName(String value) {
		getEdit().putString(SPF_UCOMPANYNAME, value).commit();
	}

	/**
	 * Unread counters are plain ints that default to 0 and are overwritten, not added to.
	 */
	public void setHouseNewsUnreadNum(int value) {
		getEdit().putInt(SPF_HOUSENEWS_UNREAD_NUM, value).commit();
	}

	public int getHouseNewsUnreadNum() {
		return getSp().getInt(SPF_HOUSENEWS_UNREAD_NUM, 0);
	}

	public void setCusNewsUnreadNum(int value) {
		getEdit().putInt(SPF_CUSTNEWS_UNREAD_NUM, value).commit();
	}

	public int getCusNewsUnreadNum() {
		return getSp().getInt(SPF_CUSTNEWS_UNREAD_NUM, 0);
	}

	public void setAfficheNum(int value) {
		getEdit().putInt(SPF_AFFICHE_NUM, value).commit();
	}

	public int getAfficheNum() {
		return getSp().getInt(SPF_AFFICHE_NUM, 0);
	}

	/**
	 * Holds a single search key; each call replaces the previous one.
	 */
	public void setSearchKey(String value) {
		getEdit().putString(SPF_SEARCH_KEY, value).commit();
	}

	public String getSearchKey() {
		return getSp().getString(SPF_SEARCH_KEY, "");
	}

	public void setUphoto(String value) {
		getEdit().putString(SPF_UPHOTO, value).commit();
	}

	public String getUphoto() {
		return getSp().getString(SPF_UPHOTO, "");
	}

	/**
	 * setUpoint and getpoint share SPF_UPOINT, and the points are kept as a string.
	 */
	public void setUpoint(String value) {
		getEdit().putString(SPF_UPOINT, value).commit();
	}

	public String getpoint() {
		return getSp().getString(SPF_UPOINT, "");
	}

	public void setNextSignPoint(String value) {
		getEdit().putString(SPF_USER_NEXT_SIGN_POINT, value).commit();
	}

	public String getNextSignPoint() {
		// Falls back to the string "2" when no next sign point has been stored.
		return getSp().getString(SPF_USER_NEXT_SIGN_POINT, "2");
	}

	public void setHasSign(boolean value) {
		getEdit().putBoolean(SPF_USER_IS_SIGN, value).commit();
	}

	/**
	 * Returns false until setHasSign(true) has been committed.
	 */
	public boolean getHasSign() {
		return getSp().getBoolean(SPF_USER_IS_SIGN, false);
	}
	
	
}
