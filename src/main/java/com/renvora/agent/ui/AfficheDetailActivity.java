/*
 * Shows one notice's detail screen keyed by the "afficheID" extra: initExtras registers that key
 * with the base cache, and getAfficheID reads it back as an int. The title is 公告详情, llRight is
 * emptied after the base views are set up, and the left button finishes.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

public class AfficheDetailActivity extends BaseTabActivity {
	public static void toHere(Activity activity, int afficheID) {
		Intent intent = new Intent(activity, AfficheDetailActivity.class);
		intent.putExtra("afficheID", afficheID);

		activity.startActivity(intent);
	}

	/**
	 * Variant for callers outside an activity; FLAG_ACTIVITY_NEW_TASK is needed because a
	 * non-activity context has no task of its own to start the screen in.
	 */
	public static void toHere(Context context, int afficheID) {
		Intent intent = new Intent(context, AfficheDetailActivity.class);
		intent.putExtra("afficheID", afficheID);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_affiche_detail_fragment;
	}

	protected void initViews() {
		super.initViews();
		setTitle("公告详情");

		llRight.removeAllViews();
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	public int getAfficheID() {
		return (Integer) getCache("afficheID");
	}

	@Override
	protected void initExtras() {
		// The key is registered before delegating to super.initExtras.
		setExtrasCache("afficheID");

		super.initExtras();
	}
}
