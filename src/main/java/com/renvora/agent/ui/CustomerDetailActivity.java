package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

public class CustomerDetailActivity extends BaseTabActivity {
	/**
	 * A null requestCode starts without expecting a result; otherwise the caller receives
	 * onActivityResult with that code.
	 */
	public static void toHere(Activity currentActivity, int customerId, Integer requestCode) {
		Intent localIntent = new Intent(currentActivity, CustomerDetailActivity.class);
		localIntent.putExtra("customerId", customerId);

		if (requestCode == null) {
			currentActivity.startActivity(localIntent);
		} else {
			currentActivity.startActivityForResult(localIntent, requestCode);
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-Activity context.
	 */
	public static void toHere(Context context, int customerId) {
		Intent localIntent = new Intent(context, CustomerDetailActivity.class);
		localIntent.putExtra("customerId", customerId);
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(localIntent);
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

	/**
	 * Returns Integer, so a missing customerId comes back as null.
	 */
	public Integer getCustomerId() {
		return (Integer) getCache("customerId");
	}

	@Override
	protected void initExtras() {
		setExtrasCache("customerId");

		super.initExtras();
	}
	
	
}
