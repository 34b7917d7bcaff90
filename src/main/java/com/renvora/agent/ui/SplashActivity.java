/*
 * Splash screen shown for at least three seconds while it loads a remote start image, reads the
 * cached open-city list, and starts a location request on the application's shared location
 * client. When the application reports a location, onLocationComplete maps the city name to a
 * stored id (or fixed defaults), saves the raw name and posts a message to mHandler. The handler
 * waits out the remaining minimum time, then runs goToHome. goToHome opens the guide screen when
 * it is enabled and the stored first-start value differs from the current version code, and
 * otherwise calls goHome. The once flag keeps goHome from starting MainActivity more than once if
 * several location results arrive.
 */
package com.renvora.agent.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.InstrumentedActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renvora.agent.R;
import com.renvora.agent.app.AppContext;
import com.renvora.agent.bean.CityEntityBean;
import com.renvora.agent.bean.CityEntityListBean;
import com.renvora.agent.config.Configs;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.image.utils.ImageUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.util.AndroidUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends InstrumentedActivity implements AppContext.ILocationCompleteListener {
	private static final String TAG = "SplashActivity";
	/**
	 * Minimum splash display time in milliseconds, measured from mStartTime.
	 */
	private static final int SHOW_MIN_TIME = 3000;
	private final int LOCATION_CITY_COMPLETE = 1;
	private final int LOCATION_CITY_FAIL = 0;
	private SysSpManager sp;

	private ImageView ivWellcomeGG;

	private CityEntityListBean cityList;

	private long mStartTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉activity标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The view is inflated by hand so the fade animation can be started on its root.
		View view = View.inflate(this, R.layout.activity_welcome, null);
		setContentView(view);
		ivWellcomeGG=(ImageView) findViewById(R.id.iv_wellcome_gg);

		initImg();
		// The clock starts after the image request is issued; handleMessage measures elapsed time
		// from here.
		mStartTime = SystemClock.elapsedRealtime();
		// 动画
		Animation aa = AnimationUtils.loadAnimation(
				this, R.anim.alpha);

		view.startAnimation(aa);
		// All listener methods are empty, so animation end drives nothing; navigation depends only
		// on the location result.
		aa.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

			}});
			// Order matters: cityList and sp must be set before start(), because
			// onLocationComplete uses both. The listener is also registered before start so the
			// result reaches this activity.
			initCityList();
			sp = SysSpManager.getInstance(getApplicationContext());
			// 地图定位
			mLocationClient = ((AppContext) getApplication()).mLocationClient;
			initLocation();
			((AppContext) getApplication())
					.setOnLocationCompleteListener(this);
		// 开始定位
		mLocationClient.start();
	}
	public void initImg(){
		HttpUtils.get("http://app.agent-api.example:8522/BMNative/GetStartImage", new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// If imgPath is missing, the JSONException is caught and the layout's own
					// image stays.
					String url=response.getString("imgPath");
					System.out.println(url);
					// Caches in memory and on disk, and decodes as RGB_565, which uses two bytes
					// per pixel instead of four.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(0)
					.showImageOnFail(0)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
					ImageUtils.displayImageWithAnimate(url, ivWellcomeGG, options);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});

	}
	/**
	 * 进入主界面
	 */
	private void goHome() {
		// Guards against a second MainActivity launch when several location callbacks each post
		// goToHome.
		if (once) {
			Intent intent = new Intent(SplashActivity.this, MainActivity.class);
			startActivity(intent);
			SplashActivity.this.finish();
			once = false;
		}
	}

	private boolean once = true;

	@Override
	public void onLocationComplete(BDLocation mBDLocation) {
		Message msg = new Message();
		// A null location only changes the message type; the stored city is left as it was, and
		// both paths navigate the same way.
		if (mBDLocation != null) {
			String currentCityName = mBDLocation.getCity();
			Log.d(TAG, "city:" + currentCityName);
			msg.what = LOCATION_CITY_COMPLETE;
			// checkLocation runs before the raw name is saved, and the name is stored even when it
			// matches no open city.
			checkLocation(currentCityName);
			sp.setBaiduLocation(currentCityName);
		} else {
			msg.what = LOCATION_CITY_FAIL;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * 判断是否在可用城市列表
	 * 
	 * @param source
	 *            百度定位到的城市名称
	 */
	private void checkLocation(String source) {
		if (cityList != null) {// 数据已经缓存
			List<CityEntityBean> citys = cityList.getItems();
			// Matching is exact on the name. A located name equal to a list entry stores that
			// entry's id and name; no match, or no cached list, stores "173" with the paired fixed
			// name.
			for (CityEntityBean city : citys) {
				if (city.getCityName().equals(source)) {
					sp.setLocaltion(String.valueOf(city.getCityId()));
					sp.setCityName(city.getCityName());
					return;
				}
			}
			sp.setLocaltion("173");
			sp.setCityName("南京市");
		} else {// 数据没有缓存
			sp.setLocaltion("173");
			sp.setCityName("南京市");
		}
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			long loadingTime = SystemClock.elapsedRealtime()
					- mStartTime;
			switch (msg.what) {
			case LOCATION_CITY_COMPLETE:// 定位成功
				// Example: a result at 1200 ms posts goToHome with an 1800 ms delay, and a result
				// at 4000 ms posts it at once. The fail branch uses the same timing.
				if (loadingTime < SHOW_MIN_TIME) {
					mHandler.postDelayed(goToHome, SHOW_MIN_TIME - loadingTime);
				} else {
					mHandler.post(goToHome);
				}
				break;
			case LOCATION_CITY_FAIL:// 定位失败
				if (loadingTime < SHOW_MIN_TIME) {
					mHandler.postDelayed(goToHome, SHOW_MIN_TIME - loadingTime);
				} else {
					mHandler.post(goToHome);
				}

				break;
			}

		};
	};
	private LocationClient mLocationClient;
	/**
	 * 定位设置
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "gcj02";

	Runnable goToHome = new Runnable() {
		public void run() {
			Log.d(TAG, "versionCode:" + sp.getFirstStart());
			Log.d(TAG, "get version:"
					+ AndroidUtils.getCurrentAppVersionCode(SplashActivity.this));
			// The stored first-start string is compared with the current version code as a string.
			// With the flag on, stored "5" against version 6 opens the guide, and this path skips
			// the once flag.
			if(Configs.isOpenLauchReferral&&!sp.getFirstStart().equals(String.valueOf(AndroidUtils.getCurrentAppVersionCode(SplashActivity.this)))){
				GuideActivity.toHere(SplashActivity.this);
				SplashActivity.this.finish();
	    	}else{
	    		goHome();
	    	}
		}
	};

	private void initCityList() {
		// Reads the cached response for the same open-city URL the city picker requests; the list
		// is null if that response was never cached.
		cityList = (CityEntityListBean) RequestCacheUtils.getRequestCacheContentEntity(this,
				getUrl(), CityEntityListBean.class);
	}

	private String getUrl() {
		return "http://app.agent-api.example:8522/BMNative/GetIsOpenCity";
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType(tempcoor);// 设置坐标类型
		// A non-zero scan span asks for repeated fixes every 5000 ms, so onLocationComplete can
		// fire more than once.
		int span = 5000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息

		mLocationClient.setLocOption(option);
	}
}
