/*
 * Opens the address-book screen, a BaseTabActivity with the activity_addressbook layout, titled
 * 通讯录 with the title bar's right side hidden; the left title button finishes it.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

public class AddressBookActivity extends BaseTabActivity {
	/**
	 * A null requestCode starts the screen plainly; any other value starts it for a result, so the
	 * caller's onActivityResult gets that code back.
	 */
	public static void toHere(Activity currentActivity, Integer requestCode) {
		Intent intent = new Intent(currentActivity, AddressBookActivity.class);

		if (requestCode != null) {
			currentActivity.startActivityForResult(intent, requestCode);
		} else {
			currentActivity.startActivity(intent);
		}
	}

	protected Integer getLayoutId() {
		return R.layout.activity_addressbook;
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

	protected void initTitleArea() {
		setTitle("通讯录");
		setTitleBarRightShow(false);
	}
}
