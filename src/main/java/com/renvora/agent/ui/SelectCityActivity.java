/*
 * Opens the city picker for a result using the activity_city_select layout, titled from
 * city_select, with right header views cleared and the left header action finishing it.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;

public class SelectCityActivity extends SelectCityActivityWithCore {

	/**
	 * The caller receives the outcome in its onActivityResult under requestCode.
	 */
	public static void toHere(Activity act, int requestCode) {
		Intent intent = new Intent(act, SelectCityActivity.class);
		act.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_city_select;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		setTitle(getResources().getString(R.string.city_select));
		llRight.removeAllViews();
	}

	@Override
	protected void onClickLeft(View v) {
		finish();
	}
	
}
