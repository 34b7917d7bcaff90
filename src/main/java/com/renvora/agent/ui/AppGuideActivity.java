/*
 * Opens the 操作指南 guide screen: a BaseTabActivity with the activity_guide layout, the title bar's
 * right side hidden, and a left button that finishes it.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

public class AppGuideActivity extends BaseTabActivity {
	/**
	 * Starts plainly, with no extras and no result expected.
	 */
	public static void toHere(Activity activity) {
		Intent intent = new Intent(activity, AppGuideActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected void initViews() {
		super.initViews();

		setTitleBarRightShow(false);
		setTitle("操作指南");
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}
}
