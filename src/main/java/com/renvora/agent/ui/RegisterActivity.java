/*
 * Registration screen on top of RegisterActivityCore. It turns off the title before the base
 * onCreate, supplies the layout and title, and finishes on the left button. When toClickCheckShop
 * is called it opens StoresActivity for a result with request code 101.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvora.agent.R;

public class RegisterActivity extends RegisterActivityCore {
	private static final int REQUEST_FOR_STORES = 101;

	public static void toHere(Activity activity) {
		Intent i = new Intent(activity, RegisterActivity.class);
		activity.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		titleShowAble = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.register_activity;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("注册");
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	@Override
	public void toClickCheckShop() {
		StoresActivity.toHere(getActivity(), REQUEST_FOR_STORES, null);
	}

}
