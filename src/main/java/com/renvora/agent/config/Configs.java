/*
 * Holds global feature switches and push-notification naming templates. Each template starts with
 * the jpush prefix, which is "test_" only when isRelease is false; in a release build, formatting
 * PUSH_ALIAS_USER with "3" and "42" gives "city3_user42".
 */
package com.renvora.agent.config;

public class Configs {

	/**
	 * Read once during static initialization to compute jpush and the three PUSH_ templates, so
	 * changing it at runtime leaves those already-built strings as they were.
	 */
	public static boolean isRelease = true;
	/**
	 * 推送别名和标签的前缀
	 */
	public static String jpush = !isRelease ? "test_" : "";
	/**
	 * 登录推送设置
	 */
	public final static String PUSH_ALIAS_USER = jpush + "city%s_user%s";
	/**
	 * 新房推送设置
	 */
	public final static String PUSH_TAG_HOUSENEW = jpush + "login%s_city%s";
	/**
	 * 公告推送标签
	 */
	public final static String PUSH_TAG_AFFICHE = jpush + "city%s";
	/** 是否开启多城市模式 */
	public static boolean isOpenMoreCity = true;

	/** 是否开启首次开机，提示绑定推介人页面 */
	public static boolean isOpenLauchReferral = false;

	/** 是否开启判断是否可以使用地图 */
	public static boolean isOpenMap = true;

	/** 是否检测版本更新 */
	public static boolean isLauchCheckVersion = true;

	/** 头像的保存地址 */
	public static String TouxiangFileName = "bm_tmp_touxiang.jpg";
}
