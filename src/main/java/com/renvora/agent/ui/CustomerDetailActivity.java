/*
 * Shows one customer's detail screen keyed by the "customerId" extra: initExtras registers that
 * key with the base cache, and getCustomerId reads it back. The title is 客户详情 with the bar's right
 * side hidden; the left button finishes.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

public class CustomerDetailActivity extends BaseTabActivity {
	/**
	 * A null requestCode starts the screen plainly; otherwise it starts for a result with that
	 * code.
	 */
	public static void toHere(Activity currentActivity, int customerId, Integer requestCode) {
		Intent intent = new Intent(currentActivity, CustomerDetailActivity.class);
		intent.putExtra("customerId", customerId);

		if (requestCode == null) {
			currentActivity.startActivity(intent);
		} else {
			currentActivity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * For non-activity contexts, which need FLAG_ACTIVITY_NEW_TASK to start an activity.
	 */
	public static void toHere(Context context, int customerId) {
		Intent intent = new Intent(context, CustomerDetailActivity.class);
		intent.putExtra("customerId", customerId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	protected Integer getLayoutId() {
		return R.layout.activity_customer_detail;
	}
	
	protected void initTitleArea(){
		setTitle("客户详情");
		setTitleBarRightShow(false);
	}

	@Override
	public void initViews() {
		super.initViews();

		initTitleArea();
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	public Integer getCustomerId() {
		return (Integer) getCache("customerId");
	}

	@Override
	protected void initExtras() {
		setExtrasCache("customerId");

		super.initExtras();
	}
	
	
}
