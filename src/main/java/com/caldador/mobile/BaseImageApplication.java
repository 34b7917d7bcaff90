/*
 * Sets up the shared Universal Image Loader when the application is created. onCreate runs the
 * parent setup and then initImageLoaderConfiguration, which builds default display options and a
 * loader configuration with fixed cache sizes and one download thread. ImageLoader must be
 * initialised this way before any view asks it to display an image.
 */
package com.caldador.mobile;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.renvora.agent.R;
import com.caldador.core.app.BaseApplication;

public class BaseImageApplication extends BaseApplication  {
	/**
	 * Defaults: loading placeholder, the no-image drawable for both empty URI and failure, exact
	 * scaling, ARGB_8888, and views reset plus memory and disk caching on.
	 */
	public static DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder() {
		return getDisplayBuilder(R.drawable.ico_house_loading,
				R.drawable.ico_house_noimg, R.drawable.ico_house_noimg,
				ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888,
				new SimpleBitmapDisplayer(), true, true, true);
	}

	/**
	 * linearCircle feeds resetViewBeforeLoading and cacheOK feeds cacheOnDisk; the builder is
	 * returned unbuilt so callers can change it further.
	 */
	public static DisplayImageOptions.Builder getDisplayBuilder(int loadingId,
			int emptyId, final int failId, ImageScaleType imageScaleType,
			Bitmap.Config config, BitmapDisplayer bitmapDisplayer,
			boolean linearCircle, boolean cacheMemory, boolean cacheOK) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(loadingId);
		builder.showImageForEmptyUri(emptyId);
		builder.showImageOnFail(failId);
		builder.resetViewBeforeLoading(linearCircle);
		builder.cacheInMemory(cacheMemory);
		builder.cacheOnDisk(cacheOK);
		builder.imageScaleType(imageScaleType);
		builder.bitmapConfig(config);
		builder.displayer(bitmapDisplayer);
		return builder;
	}

	protected void initImageLoaderConfiguration() {
		Context context = getApplicationContext();
		DisplayImageOptions displayOptions = getDefaultDisplayImageOptionsBuilder()
				.build();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				context);

		// Decoded images kept in memory are capped at 800 by 1024 pixels, and disk copies at 720
		// by 960 with no extra processor.
		builder.memoryCacheExtraOptions(800, 1024);
		builder.diskCacheExtraOptions(720, 960, null);
		builder.threadPoolSize(1);
		builder.threadPriority(4);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.memoryCache(new WeakMemoryCache());
		// 4 * 1024 * 1024 is 4,194,304 bytes for memory; 512 * 1024 * 1024 is 536,870,912 bytes
		// for disk.
		builder.memoryCacheSize(4 * 1024 * 1024);
		builder.diskCacheSize(512 * 1024 * 1024);
		builder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
		builder.imageDownloader(new BaseImageDownloader(context));
		builder.imageDecoder(new BaseImageDecoder(true));
		builder.defaultDisplayImageOptions(displayOptions);
		// isDebugMode returns true here, so loader debug logs are written unless a subclass
		// overrides it.
		if (isDebugMode()) {
			builder.writeDebugLogs();
		}
		ImageLoaderConfiguration configuration = builder
				.build();
		ImageLoader.getInstance().init(configuration);
	}
	public boolean isDebugMode() {
	    return true;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoaderConfiguration();
	}
}
