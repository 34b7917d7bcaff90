/*
 * Store-list screen whose content comes entirely from its layout. It sets the title, hides the
 * right title-bar button, and closes on the left button; toHere is the launcher.
 */
package com.renvora.agent.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

public class StoresActivity extends BaseTabActivity {

	@SuppressLint("NewApi")
	public static void toHere(Activity currentActivity, Integer requestcode,
			Bundle bundle) {
		Intent intent = new Intent(currentActivity,
				StoresActivity.class);
		// Four cases: a null requestcode uses startActivity and a non-null one uses
		// startActivityForResult. A non-null bundle is copied into the intent extras in either
		// case.
		if (bundle == null) {
			if (requestcode != null) {
				currentActivity.startActivityForResult(intent, requestcode);
			}else{
				currentActivity.startActivity(intent);
			}
		} else {
			if (requestcode != null) {
				intent.putExtras(bundle);
				currentActivity.startActivityForResult(intent, requestcode);
			}else{
				intent.putExtras(bundle);
				currentActivity.startActivity(intent);
			}
		}

	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_stores;
	}

	@Override
	public void initViews() {
		super.initViews();
		// Runs after super.initViews, since the title bar it configures is set up by the base
		// class.
		initTitleArea();
	}

	@Override
	protected void onClickLeft(View view) {
		this.finish();
	}

	protected void initTitleArea() {
		setTitle("门店列表");
		setTitleBarRightShow(false);
	}

}
