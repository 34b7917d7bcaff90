/*
 * Shows the 新房线公告 notice list on a BaseTabActivity and finishes on the left title button.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

public class AfficheActivity extends BaseTabActivity {
	public static void toHere(Activity activity) {
		Intent intent = new Intent(activity, AfficheActivity.class);

		activity.startActivity(intent);
	}

	protected void initViews() {
		super.initViews();
		setTitle("新房线公告");

		// Runs after super.initViews, so nothing placed in llRight before this point remains.
		llRight.removeAllViews();
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	protected Integer getLayoutId() {
		return R.layout.activity_affiche_fragment;
	}
}
