/*
 * Opens the 提醒 screen on a BaseTabActivity with the activity_customer_news layout. It empties
 * llRight after the base views are set up and finishes on the left title button.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

public class CustomerNewsActivity extends BaseTabActivity {
	public static void toHere(Activity activity) {
		Intent intent = new Intent(activity, CustomerNewsActivity.class);

		activity.startActivity(intent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_customer_news;
	}

	@Override
	protected void initViews() {
		super.initViews();

		setTitle("提醒");

		llRight.removeAllViews();
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}
}
