package com.caldador.core.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

/**
 * The app's settings read from the manifest's application meta-data (appName, appTag, isRelease,
 * userActionBar, UMENG_CHANNEL) and the app's storage folders. getInstance must have been called
 * once (BaseApplication.onCreate does it) before the static path getters are used.
 */
public class AppUtils {

	private static final String IMAGE_DIR = "images";

	private static AppUtils appUtils;

	private final Context context;
	private final AppInfo appInfo = new AppInfo();

	/**
	 * Created on the first call; later calls return the same instance whatever context they pass.
	 */
	public static synchronized AppUtils getInstance(Context context) {
		if (appUtils == null) {
			appUtils = new AppUtils(context);
		}
		return appUtils;
	}

	private AppUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Bundle meta = null;
		try {
			ApplicationInfo info = this.context.getPackageManager()
					.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
			meta = info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (meta == null) {
			meta = new Bundle();
		}
		// Without an appTag the package name tags the log lines.
		appInfo.appTag = meta.getString("appTag", this.context.getPackageName());
		appInfo.appName = meta.getString("appName", "");
		appInfo.release = meta.getBoolean("isRelease", false);
		appInfo.userActionBar = meta.getBoolean("userActionBar", false);
		Object channel = meta.get("UMENG_CHANNEL");
		appInfo.umengChannel = channel == null ? "" : String.valueOf(channel);
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * Cache folder: the app's external cache folder when storage is mounted, else its internal one.
	 */
	public static String getAppCacheSDPath() {
		File dir = requireInstance().context.getExternalCacheDir();
		if (dir == null) {
			dir = appUtils.context.getCacheDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * Image cache folder, inside the cache folder.
	 */
	public static String getAppImageSDPath() {
		File dir = new File(getAppCacheSDPath(), IMAGE_DIR);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	private static AppUtils requireInstance() {
		if (appUtils == null) {
			throw new IllegalStateException("AppUtils.getInstance(context) has not been called");
		}
		return appUtils;
	}

	/**
	 * The manifest settings.
	 */
	public static class AppInfo {
		private String appTag;
		private String appName;
		private boolean release;
		private boolean userActionBar;
		private String umengChannel;

		public String getAppTag() {
			return appTag;
		}

		public String getAppName() {
			return appName;
		}

		public boolean isRelease() {
			return release;
		}

		/** False unless the manifest sets userActionBar: activities then hide the title bar. */
		public boolean isUserActionBar() {
			return userActionBar;
		}

		/** Never null: "" when the manifest names no channel. */
		public String getUmeng_channel() {
			return umengChannel;
		}
	}
}
