package com.caldador.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Image loading over universal-image-loader: init once with the disk cache folder and the
 * placeholder images, then displayImage.
 */
public class ImageLoaderUtil {

	private static DisplayImageOptions defaultOptions;

	/**
	 * Sets up the shared ImageLoader. loadingRes and failRes are drawable ids; 0 means no image.
	 * A second call replaces the earlier set-up.
	 */
	public static void init(Context context, String cacheDir, int loadingRes, int failRes) {
		defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(failRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions);
		if (cacheDir != null) {
			File dir = new File(cacheDir);
			dir.mkdirs();
			builder.diskCache(new UnlimitedDiskCache(dir));
		}
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.destroy();
		}
		loader.init(builder.build());
	}

	public static void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, defaultOptions);
	}

	public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
