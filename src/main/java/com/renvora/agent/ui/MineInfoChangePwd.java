/*
 * Concrete password-change screen: supplies the layout and title to MineInfoChangePwdCore, empties
 * the right-hand title area, and finishes on the left button; toHere starts it from any Activity.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;

public class MineInfoChangePwd extends MineInfoChangePwdCore{
	public static void toHere(Activity activity) {
		Intent intent = new Intent(activity,
				MineInfoChangePwd.class);
		activity.startActivity(intent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.mine_info_change_pwd;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(getResources().getString(R.string.mine_info_alter_pwd_title));
		llRight.removeAllViews();
	}

	@Override
	protected void onClickLeft(View paramView) {
		this.finish();
	}
}
