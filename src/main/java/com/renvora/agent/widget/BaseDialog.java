package com.renvora.agent.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renvora.agent.R;

public class BaseDialog extends Dialog {

	/**
	 * 构造方法
	 * @param context
	 */
	public BaseDialog(Context context) {
		// Only this constructor applies R.style.BaseDialog. The other constructors use the
		// caller's theme or the platform default.
		super(context, R.style.BaseDialog);
	}

	/**
	 * 构造方法
	 * @param context
	 * @param theme
	 */
	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 构造方法
	 * @param context
	 * @param cancelable
	 * @param cancelListener
	 */
	protected BaseDialog(Context context, boolean cancelable,
					  DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

}
