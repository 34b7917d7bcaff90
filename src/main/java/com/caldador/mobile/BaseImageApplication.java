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
	 * Defaults: a loading image, a no-image drawable for both empty URIs and failures, exact
	 * scaling, ARGB_8888, a view reset before each load, and caching in memory and on disk.
	 */
	public static DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder() {
		return getDisplayBuilder(R.drawable.ico_house_loading,
				R.drawable.ico_house_noimg, R.drawable.ico_house_noimg,
				ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888,
				new SimpleBitmapDisplayer(), true, true, true);
	}

	public static DisplayImageOptions.Builder getDisplayBuilder(int loadingId,
			int emptyId, final int failId, ImageScaleType imageScaleType,
			Bitmap.Config config, BitmapDisplayer bitmapDisplayer,
			boolean linearCircle, boolean cacheMemory, boolean cacheOK) {
		DisplayImageOptions.Builder localBuilder = new DisplayImageOptions.Builder();
		localBuilder.showImageOnLoading(loadingId);
		localBuilder.showImageForEmptyUri(emptyId);
		localBuilder.showImageOnFail(failId);
		localBuilder.resetViewBeforeLoading(linearCircle);
		localBuilder.cacheInMemory(cacheMemory);
		localBuilder.cacheOnDisk(cacheOK);
		localBuilder.imageScaleType(imageScaleType);
		localBuilder.bitmapConfig(config);
		localBuilder.displayer(bitmapDisplayer);
		return localBuilder;
	}

	protected void initImageLoaderConfiguration() {
		Context localContext = getApplicationContext();
		DisplayImageOptions localDisplayImageOptions = getDefaultDisplayImageOptionsBuilder()
				.build();
		ImageLoaderConfiguration.Builder localBuilder = new ImageLoaderConfiguration.Builder(
				localContext);

		// Memory-cached bitmaps are kept at most 800x1024. Disk-cached copies are limited to
		// 720x960, with no extra processing.
		localBuilder.memoryCacheExtraOptions(800, 1024);
		localBuilder.diskCacheExtraOptions(720, 960, null);
		// A single loader thread, so images download and decode one at a time.
		localBuilder.threadPoolSize(1);
		localBuilder.threadPriority(4);
		localBuilder.denyCacheImageMultipleSizesInMemory();
		localBuilder.memoryCache(new WeakMemoryCache());
		// 4 * 1024 * 1024 = 4,194,304 bytes of memory cache, and 512 MB on disk.
		localBuilder.memoryCacheSize(4 * 1024 * 1024);
		localBuilder.diskCacheSize(512 * 1024 * 1024);
		localBuilder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
		localBuilder.imageDownloader(new BaseImageDownloader(localContext));
		localBuilder.imageDecoder(new BaseImageDecoder(true));
		localBuilder.defaultDisplayImageOptions(localDisplayImageOptions);
		// isDebugMode always returns true here, so debug logs are written unless a subclass
		// overrides it.
		if (isDebugMode()) {
			localBuilder.writeDebugLogs();
		}
		ImageLoaderConfiguration localImageLoaderConfiguration = localBuilder
				.build();
		ImageLoader.getInstance().init(localImageLoaderConfiguration);
	}
	public boolean isDebugMode() {
	    return true;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// The loader is set up during application start, before any screen can ask ImageLoader for
		// an image.
		initImageLoaderConfiguration();
	}
}
