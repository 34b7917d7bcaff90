/*
 * Runs subclass work off the main thread and reports the outcome through callbacks. The Void-args
 * doInBackground wraps the subclass method: any exception is stored in exception and turns into
 * false. onPostExecute then posts a runnable that calls onFinished first and then onSuccess or
 * onFailed.
 */
package com.caldador.mobile.net;

import android.os.AsyncTask;
import android.os.Handler;

import com.caldador.mobile.util.AndroidUtils;

/**
 * 类 描 述 : 用来执行一些异步操作的类，执行完了之后会在主线程中自动发回一些数据给主线程
 */
public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Boolean> {
	private static Handler handler = new Handler();
	protected Exception exception;

	protected abstract boolean doInBackground() throws Exception;

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			return doInBackground();
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
			return false;
		}
	}

	protected void onFinished() {
	}
	
	protected abstract void onSuccess();
	
	protected abstract void onFailed();

	@Override
	protected void onPostExecute(final Boolean result) {
		postSafety(new Runnable() {
			@Override
			public void run() {
				onFinished();
				if (result) {
					onSuccess();
				} else {
					onFailed();
				}
			}
		});
	}

	protected void postSafety(Runnable runnable) {
		AndroidUtils.postSafety(handler, runnable);
	}
}
