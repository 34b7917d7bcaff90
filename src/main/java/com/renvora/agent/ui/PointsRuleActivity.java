/*
 * Shows the points rule layout with its own title; the right side of the title bar is emptied and
 * the left button closes the screen.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

public class PointsRuleActivity extends BaseTabActivity {

	public static void toHere(Activity activity) {
		Intent i = new Intent(activity, PointsRuleActivity.class);
		activity.startActivity(i);
	}
	@Override
	protected void initViews() {
		super.initViews();
		setTitle("积分规则");
		llRight.removeAllViews();
	}
	@Override
	protected void onClickLeft(View view) {
		finish();
	}
	@Override
	protected Integer getLayoutId() {
		return R.layout.points_rule_layout;
	}
}
