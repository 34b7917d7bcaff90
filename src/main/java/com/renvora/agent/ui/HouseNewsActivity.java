/*
 * Shows the list of house push reminders under the title 提醒 (reminders), with the title bar's
 * right control hidden. The left control closes the page, and other activities open it through
 * toHere.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

/**
 * 楼盘推送消息提醒列表
 * 
 */
public class HouseNewsActivity extends BaseTabActivity {

	/** 跳转到{@link HouseNewsActivity}页面 */
	public static void toHere(Activity currentActivity) {
		Intent intent = new Intent(currentActivity, HouseNewsActivity.class);
		currentActivity.startActivity(intent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_house_news;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("提醒");
		setTitleBarRightShow(false);
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

}
