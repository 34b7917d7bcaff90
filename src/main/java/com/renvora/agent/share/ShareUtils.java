package com.renvora.agent.share;

import android.app.Activity;

/**
 * The older screens' name for the app's share helper: the same set-up and targets as
 * {@link com.renvora.agent.utils.ShareUtils}, whose OnShareListener it shares.
 */
public class ShareUtils extends com.renvora.agent.utils.ShareUtils {

	public ShareUtils(Activity activity) {
		super(activity);
	}
}
