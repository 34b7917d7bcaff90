/*
 * Application base class giving subclasses a debug helper tagged with the runtime class's log tag.
 */
package com.caldador.mobile;

import com.caldador.core.app.BaseApplication;
import com.caldador.mobile.util.LogUtils;

public class BaseApp extends BaseApplication {
	private final String TAG = LogUtils.getTag(getClass());

	protected void debug(final String message) {
		LogUtils.debug(TAG, message);
	}
}
