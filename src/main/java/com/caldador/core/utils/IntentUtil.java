package com.caldador.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

	/**
	 * An intent that hands url to whatever app views it (a browser or a download), in a new task
	 * when context is not an activity.
	 */
	public static Intent getUriIntent(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
