/*
 * Gives subclasses a debug method that logs under a tag built from their runtime class.
 */
package com.renvora.agent.widget;

import com.caldador.mobile.util.LogUtils;

public class BaseWidget {

	private final String TAG = LogUtils.getTag(getClass());
	
	protected void debug(String msg) {
		LogUtils.debug(TAG, msg);
	}
}
