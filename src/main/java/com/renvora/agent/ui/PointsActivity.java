/*
 * Hosts a MinePointFragment, built with the argument "type" = 1, in frag_container, under a title
 * bar whose right text opens PointsRuleActivity and whose left button finishes the screen.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.fragment.MinePointFragment;
import com.renvora.agent.ui.base.BaseTabActivity;

public class PointsActivity extends BaseTabActivity {

	private MinePointFragment frag;

	public static void toHere(Activity activity) {
		Intent i = new Intent(activity, PointsActivity.class);
		activity.startActivity(i);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("我的积分");
		setTitleBarRightTxt("规则");
	}

	@Override
	protected void afterViews() {
		super.afterViews();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		Bundle arg = new Bundle();
		arg.putInt("type", 1);
		// The fragment is created only once, so a repeated afterViews call replaces the container
		// with the same instance.
		if (frag == null)
			frag = (MinePointFragment) MinePointFragment.getInstance(
					MinePointFragment.class.getName(), arg);
		trans.replace(R.id.frag_container, frag);
		// Unlike commit, commitAllowingStateLoss does not throw after the state is saved, but then
		// the change can be lost when the activity is restored.
		trans.commitAllowingStateLoss();
	}

	@Override
	protected void onClickRight(View view) {
		PointsRuleActivity.toHere(getActivity());
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_points_fragment;
	}
}
