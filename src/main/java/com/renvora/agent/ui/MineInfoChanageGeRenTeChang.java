/*
 * Expertise editing screen: supplies its layout and title-bar texts to the base class, finishes on
 * the left title-bar button and submits through updateTechang on the right one.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;

public class MineInfoChanageGeRenTeChang extends MineInfoChanageGeRenTeChangCore {

	/**
	 * Starts this screen from any activity, with no extras.
	 */
	public static void toHere(Activity activity) {
		Intent tent = new Intent(activity, MineInfoChanageGeRenTeChang.class);
		activity.startActivity(tent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.mine_info_change_geren_techang;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(this.getResources().getString(R.string.mine_info_change_techang_title));
		setTitleBarRightTxt(this.getResources().getString(R.string.mine_info_chang_right_text));
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	@Override
	protected void onClickRight(View view) {
		updateTechang();
	}

}
