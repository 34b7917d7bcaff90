package com.caldador.mobile.image.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Shows images by URL through universal-image-loader. The loader is normally set up by the
 * Application; if it is not yet, a default configuration is made from the view's context.
 */
public class ImageUtils {

	/** Length of the fade-in of {@link #displayImageWithAnimate}. */
	private static final int FADE_IN_MILLIS = 500;

	/** Images already faded in once; later displays of them appear at once. */
	private static final Set<String> shownUris = Collections.synchronizedSet(new HashSet<String>());

	/** Uses the loader's default display options. */
	public static void displayImage(String uri, ImageView imageView) {
		getLoader(imageView).displayImage(uri, imageView);
	}

	public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		getLoader(imageView).displayImage(uri, imageView, listener);
	}

	/** Displays with the given options and fades the image in the first time it is shown. */
	public static void displayImageWithAnimate(String uri, ImageView imageView, DisplayImageOptions options) {
		getLoader(imageView).displayImage(uri, imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null && view != null && shownUris.add(imageUri)) {
					FadeInBitmapDisplayer.animate(view, FADE_IN_MILLIS);
				}
			}
		});
	}

	private static ImageLoader getLoader(ImageView imageView) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited() && imageView != null) {
			synchronized (ImageUtils.class) {
				if (!loader.isInited()) {
					loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext()
							.getApplicationContext()));
				}
			}
		}
		return loader;
	}
}
