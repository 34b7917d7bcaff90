package com.caldador.mobile.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows messages through one reused Toast, so a new message replaces the one on screen instead of
 * queueing behind it. Call from the main thread.
 */
public class ToastFactory {

	private static ToastFactory instance;

	private Toast toast;

	private ToastFactory() {
	}

	public static synchronized ToastFactory getInstance() {
		if (instance == null) {
			instance = new ToastFactory();
		}
		return instance;
	}

	/** Nothing is shown for a null context or an empty message. */
	public void showCusToast(Context context, String message) {
		if (context == null || TextUtils.isEmpty(message)) {
			return;
		}
		if (toast == null) {
			// The application context, so the reused toast does not hold an activity.
			toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
