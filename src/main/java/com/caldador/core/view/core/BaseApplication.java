/*
 * Application base that, on start, records itself as the static instance and builds the SPUtil
 * preferences helper, the display metrics and the AppUtils holder, which the getters then return.
 * The data methods store a first-launch flag and a user image path through SPUtil; getIsFirst
 * reads true until setIsFirst stores another value.
 */
package com.caldador.core.view.core;

import android.app.Application;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.caldador.core.constant.AppUtils;
import com.caldador.core.utils.SPUtil;

/**
 * 基类Application,使用时要在application定义文件中使用或者直接使用(如果需要特殊的子类Application,则继承该类)
 */
public class BaseApplication extends Application {

	private static final String KEY_FIRST = "first_enter";
	private static final String KEY_USER_IMG_URI = "user_img_rui";
	private static final String KEY_USER = "user";
	protected SPUtil spUtil;
	protected DisplayMetrics dm;
	protected AppUtils appUtils;
	private Typeface tf;
	/**
	 * Null until onCreate runs, so getInstance returns null before that.
	 */
	private static BaseApplication app;
	
	public static BaseApplication getInstance(){
		return app;
	}
	
	/**
	 * 是否显示透明的状态栏(沉浸式效果)
	 */
	public boolean showTranslationStatusBar(){
		// Subclasses return true to ask screens for a translucent status bar.
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		this.spUtil = new SPUtil(this);
		this.dm = getResources().getDisplayMetrics();
		this.appUtils = AppUtils.getInstance(this);
	}

	/**
	 * 自定义字体
	 */
	public Typeface getTypeFace() {
		return tf;
	}

	/*---------------------------------数据-------------------------------------------------------*/
	public void setIsFirst(boolean isFirst) {
		getSPUtil().putBoolean(KEY_FIRST, isFirst);
	}

	public boolean getIsFirst() {
		return getSPUtil().getSp().getBoolean(KEY_FIRST, true);
	}

	public String getUserImgUri() {
		return getSPUtil().getString(KEY_USER_IMG_URI);
	}

	public void setUserImgUri(String path) {
		getSPUtil().putString(KEY_USER_IMG_URI, path);
	}

	/*---------------------------------Utils-------------------------------------------------------*/
	public SPUtil getSPUtil() {
		// This fallback lets the data methods work even when called before onCreate has set the
		// field.
		if (spUtil == null) {
			spUtil = new SPUtil(this);
		}
		return spUtil;
	}

	public DisplayMetrics getDisPlayMetrics() {
		return this.dm;
	}

	/**
	 * Reads the metrics taken in onCreate, so this and getScreenHeight need onCreate to have run.
	 */
	public int getScreenWdith() {
		return this.dm.widthPixels;
	}

	public int getScreenHeight() {
		return this.dm.heightPixels;
	}

	public AppUtils getAppUtils() {
		return this.appUtils;
	}

	public String getApptag() {
		return getAppUtils().getAppInfo().getAppTag();
	}
}
