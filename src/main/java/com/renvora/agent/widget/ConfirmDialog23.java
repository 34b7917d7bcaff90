/*
 * Extends ConfirmDialog with the confirm_dialog_23 layout, a title view and an optional
 * single-button style. The okBtnText constructor passes false and an empty string to the parent
 * and turns on single-button mode. initViews then applies that mode by giving the OK button the
 * btn_bottom_center background.
 */
package com.renvora.agent.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.caldador.mobile.util.AndroidUtils;

public class ConfirmDialog23 extends ConfirmDialog {

	private TextView tvTitle;
	// 是否只显示一个按钮
	private boolean mIsShowSingleButton;

	public ConfirmDialog23(Activity activity) {
		super(activity);
	}

	public ConfirmDialog23(Activity activity, String msg,
			View.OnClickListener onOKListener) {
		super(activity, msg, onOKListener);
	}

	public ConfirmDialog23(Activity activity, String msg, String okBtnText,
			View.OnClickListener onOKListener) {
		super(activity, msg, false, "", okBtnText, onOKListener);
		mIsShowSingleButton = true;
	}

	public static ConfirmDialog23 getInstance(Activity activity, String msg,
			View.OnClickListener onOKListener) {
		ConfirmDialog23 confirmDialog23 = new ConfirmDialog23(activity);
		confirmDialog23.setConfirmMsg(msg);
		confirmDialog23.setOnOKListener(onOKListener);
		return confirmDialog23;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.confirm_dialog_23;
	}

	protected void initViewTitle() {
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
	}

	@Override
	protected void initViews() {
		super.initViews();
		initViewTitle();
		if (mIsShowSingleButton) {
			setOkButtonBackground(R.drawable.btn_bottom_center);
		}
	}

	public void setBundle(Bundle bundle) {
		// Reads the "title" and "content" entries from the bundle and casts each to String.
		setTitle((String) AndroidUtils.getFromBundle(bundle, "title"));
		setContent((String) AndroidUtils.getFromBundle(bundle, "content"));
	}

	/**
	 * tvTitle is assigned only in initViewTitle, so this method and setBundle need initViews to
	 * have run first.
	 */
	@Override
	public void setTitle(CharSequence text) {
		tvTitle.setText(text);
	}

}
