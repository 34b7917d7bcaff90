/*
 * Keeps one lazily created AppUtils whose DeviceInfo is filled from the application's manifest
 * meta-data (appName, appTag, isRelease). It also offers static helpers that set pull-to-refresh
 * labels and build a non-cancelable loading dialog.
 */
package com.renvora.agent.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.widget.listview.PullToRefreshEndlessListView;
import com.renvora.agent.widget.listview.PullToRefreshExpandableEndlessListView;
import com.caldador.mobile.util.AndroidUtils;

public class AppUtils {
	private static AppUtils appUtils;
	private DeviceInfo devInfo=new DeviceInfo();
	
	
	public DeviceInfo getDevInfo() {
		return devInfo;
	}
	public void setDevInfo(DeviceInfo devInfo) {
		this.devInfo = devInfo;
	}
	/**
	 * Only the first caller's context is used to read meta-data; later calls return the same
	 * instance and ignore their context.
	 */
	public static AppUtils getInstance(Context context){
		if(null==appUtils){
			appUtils = new AppUtils(context);
			return appUtils;
		}else{
			return appUtils;
		}
	}
	public AppUtils(Context context){
		ApplicationInfo appInfo;
		try {
			// GET_META_DATA is needed for metaData to be filled in; the three keys are read from
			// it.
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			devInfo.setAppName(appInfo.metaData.getString("appName"));
			devInfo.setAppTag(appInfo.metaData.getString("appTag"));
			devInfo.setRelease(appInfo.metaData.getBoolean("isRelease"));
		} catch (PackageManager.NameNotFoundException e) {
			// On lookup failure devInfo keeps its defaults: null name and tag, and isRelease
			// false.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Both overloads apply the same pull, release and refreshing labels and the green color, one
	 * for each list type.
	 */
	public static void setRefreshLabel(Context context, PullToRefreshEndlessListView plr  ){
		plr.setRefreshLabel("下拉刷新", "释放刷新", "正在刷新", AndroidUtils.getColor(context, R.color.color_green));
	}
	
	public static void setRefreshLabel(Context context, PullToRefreshExpandableEndlessListView plr  ){
		plr.setRefreshLabel("下拉刷新", "释放刷新", "正在刷新", AndroidUtils.getColor(context, R.color.color_green));
	}
	
	
	/**
	 * Inflates the loading layout, starts the image's animation, sets the message and wraps the
	 * dialog_view container in a dialog; the caller must show it.
	 */
	public static Dialog showLoadingDialog1(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
		ImageView img = (ImageView) view.findViewById(R.id.dialog_loading_img);
		TextView tv_tip = (TextView) view.findViewById(R.id.dialog_loading_txt);

		Animation animation = AnimationUtils.loadAnimation(context, R.anim.dailog_loading_anim);
		img.startAnimation(animation);
		tv_tip.setText(msg);

		return builderDialog(context, layout, R.style.dialog_loading);
	}
	
	/**
	 * The dialog is non-cancelable and its content fills the window in both directions.
	 */
	private static Dialog builderDialog(Context context, View view, int styleRes) {
		Dialog dialog = new Dialog(context, styleRes);
		dialog.setCancelable(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		dialog.setContentView(view, params);
		return dialog;
	}

}
