/*
 * Application subclass that stores itself in a static field during onCreate. In the same call it
 * builds the shared helpers (preferences wrapper, display metrics, AppUtils) and then starts
 * analytics, the image loader, the map SDK and the push SDK. Other code reaches these through
 * getInstance and the getters. getInstance returns null until onCreate has run, and so do the
 * fields filled there, except the preferences wrapper, which getSPUtil creates on demand.
 */
package com.caldador.core.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.umeng.analytics.MobclickAgent;
import com.caldador.core.constant.AppUtils;
import com.caldador.core.utils.ImageLoaderUtil;
import com.caldador.core.utils.SPUtil;

public class BaseApplication extends Application
{

	private static BaseApplication app;

	private static final String KEY_USER = "user";
	private static final String KEY_FIRST = "first_enter";

	protected SPUtil spUtil;
	protected DisplayMetrics dm;
	protected AppUtils appUtils;

	private Typeface tf;

	public static BaseApplication getInstance()
	{
		return app;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Assigned before the helpers and SDKs are set up, so code run from those init calls can
		// already use getInstance.
		app = this;
		spUtil = new SPUtil(this);
		dm = getResources().getDisplayMetrics();
		appUtils = AppUtils.getInstance( this );

		initUMengSdk();
		initImageLoader();
		initBDLbsSdk();
		
		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);
	}

	protected void initImageLoader()
	{
		ImageLoaderUtil.init( this , AppUtils.getAppCacheSDPath() , 0 , 0 );
	}
	
	protected void initUMengSdk()
	{
		//设置友盟调试模式
		MobclickAgent.setDebugMode( true );
		// 关闭默认Session统计
		MobclickAgent.openActivityDurationTrack( false );
	}
	
	protected void initBDLbsSdk()
	{
		// 初始化百度地图
		SDKInitializer.initialize( this );
		// 注册 SDK 广播监听者
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction( "permission check ok" );
		iFilter.addAction( "permission check error" );
		iFilter.addAction( "network error" );
		// sdkReceiver is a field initializer, so it already exists when onCreate reaches this
		// call.
		this.registerReceiver( sdkReceiver , iFilter );
	}

	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	BroadcastReceiver sdkReceiver = new BroadcastReceiver()
	{

		public void onReceive( Context context , Intent intent )
		{
			// The three action strings compared here are the same literals added to the filter in
			// initBDLbsSdk.
			String s = intent.getAction();
			if( s.equals( "permission check error" ) )
			{
				// 验证 Api_key 错误...
			}
			else if( s.equals( "permission check ok" ) )
			{
				// 验证 Api_key 正常
			}
			else if( s.equals( "network error" ) )
			{
				// 网络连接中断或异常...
			}

		}
	};

	/**
	 * Whether BaseActivity asks for a translucent status bar; subclasses override to return true.
	 */
	public boolean showTranslationStatusBar()
	{
		return false;
	}

	public Typeface getTypeFace()
	{
		return tf;
	}

	public void setIsFirst( boolean isFirst )
	{
		getSPUtil().putBoolean( KEY_FIRST , isFirst );
	}

	public boolean getIsFirst()
	{
		// Defaults to true when the key was never written, so a fresh install reads true until
		// setIsFirst(false) is stored.
		return getSPUtil().getSp().getBoolean( KEY_FIRST , true );
	}

	public SPUtil getSPUtil()
	{
		// Lazy creation lets callers read preferences even if this runs before onCreate has set
		// the field.
		if( spUtil == null )
			spUtil = new SPUtil( this );
		return spUtil;
	}

	public DisplayMetrics getDisPlayMetrics()
	{
		return dm;
	}

	public int getScreenWdith()
	{
		// dm is set only in onCreate, so these screen-size getters need onCreate to have run
		// first.
		return dm.widthPixels;
	}

	public int getScreenHeight()
	{
		return dm.heightPixels;
	}

	public AppUtils getAppUtils()
	{
		return appUtils;
	}

	public String getApptag()
	{
		return getAppUtils().getAppInfo().getAppTag();
	}
}
