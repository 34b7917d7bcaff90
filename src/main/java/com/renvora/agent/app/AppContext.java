package com.renvora.agent.app;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.renvora.agent.bean.HomeDataModel;

/**
 * The app's one Application (named in the manifest). It is the program's XFXApplication plus what
 * the older screens ask of it: the shared location client, the screen width, the cached points
 * mall home data and the installed version code.
 */
public class AppContext extends XFXApplication {

	/** Screen width in pixels, set in onCreate. */
	public static int mScreenWidth;

	/** The one location client; the splash screen sets its options and starts it. */
	public LocationClient mLocationClient;

	private ILocationCompleteListener locationCompleteListener;

	/** The mall's home data as last loaded from the server; null until then. */
	private HomeDataModel homeData;

	/** Told about each location result; the location is null when locating failed. */
	public interface ILocationCompleteListener {
		void onLocationComplete(BDLocation location);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (locationCompleteListener != null) {
					locationCompleteListener.onLocationComplete(location);
				}
			}
		});
	}

	public void setOnLocationCompleteListener(ILocationCompleteListener listener) {
		locationCompleteListener = listener;
	}

	public HomeDataModel getHomeData() {
		return homeData;
	}

	public void setHomeData(HomeDataModel homeData) {
		this.homeData = homeData;
	}

	/** The installed package's versionCode, 0 if it can't be read. */
	public int getAppVersionCode() {
		return getVersionCode();
	}
}
