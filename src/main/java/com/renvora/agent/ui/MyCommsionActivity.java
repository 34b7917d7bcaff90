/*
 * Commission screen that supplies its layout and title, finishes on the left title-bar action, and
 * clears every view from the right title-bar area after the base setup.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;

public class MyCommsionActivity extends MyCommsionActivityWithCore {

	public static void toHere(Activity activity) {
		Intent intent = new Intent(activity, MyCommsionActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.my_commsion_activity;
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(getResources().getString(R.string.my_commsion_title));
		llRight.removeAllViews();

	}
}
