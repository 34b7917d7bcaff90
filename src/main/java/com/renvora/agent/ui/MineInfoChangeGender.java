/*
 * Gender editing screen built on MineInfoChangeGenderCore: supplies the layout and title, clears
 * the title bar's right side and finishes on the left button.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;

public class MineInfoChangeGender extends MineInfoChangeGenderCore {



	/**
	 * Starts this screen from any activity, with no extras.
	 */
	public static void toHere(Activity activity) {
		Intent tent = new Intent(activity, MineInfoChangeGender.class);
		activity.startActivity(tent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.mine_info_change_gender;
	}
	

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(this.getResources().getString(R.string.mine_info_change_gender_title));
		llRight.removeAllViews();
	}


	@Override
	protected void onClickLeft(View view) {
		finish();
	}
}
