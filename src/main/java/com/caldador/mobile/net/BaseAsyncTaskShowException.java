/*
 * Shows a failed task's exception message through AndroidUtils.showMsg, posted on the handler.
 * onFailed passes the stored exception to toShowToast, which does nothing when the exception is
 * null or its message is empty.
 */
package com.caldador.mobile.net;

import android.content.Context;
import android.text.TextUtils;

import com.caldador.mobile.util.AndroidUtils;

/**
 * 类 描 述 : 当发现有异常时会自动在主线程中显示出来的AsyncTask
 */
public abstract class BaseAsyncTaskShowException extends BaseAsyncTask {

	protected Context context;

	public BaseAsyncTaskShowException(Context context) {
		this.context = context;
	}

	@Override
	protected void onFailed() {
		toShowToast(exception);
	}

	protected void toShowToast(Exception e) {
		if (e != null) {
			e.printStackTrace();
			String msg = e.getMessage();
			if (TextUtils.isEmpty(msg) == false) {
				toShowToast(msg);
			}
		}
	}

	protected void toShowToast(final String msg) {
		postSafety(new Runnable() {
			@Override
			public void run() {
				AndroidUtils.showMsg(context, msg);
			}
		});
	}
}
