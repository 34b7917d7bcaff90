/*
 * Feedback screen that sets the title and a submit label on the right, supplies the layout, and
 * maps the right action to submitSuggest and the left action to finish.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;

/**
 * 意见反馈
 */
public class MineInfoFeedBack extends MineInfoFeedBackCore {

	/**
	 * Starts this screen from the given activity without extras.
	 */
	public static void toHere(Activity activity) {
		Intent intent = new Intent(activity, MineInfoFeedBack.class);
		activity.startActivity(intent);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("意见反馈");
		tvRight.setText("提交");
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.mine_info_feed_back;
	}

	@Override
	protected void onClickRight(View view) {
		submitSuggest();
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

}
