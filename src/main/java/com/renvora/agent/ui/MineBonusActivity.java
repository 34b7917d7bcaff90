/*
 * Shows bonus lists in the commission screen from the base class: the top bar is made visible and
 * titled, the two amount labels get new text, and two BounusListFragment pages are supplied that
 * differ only in their "type" argument.
 */
package com.renvora.agent.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.fragment.BounusListFragment;
import com.caldador.core.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class MineBonusActivity extends MyCommsionActivityWithCore {

	@Override
	protected void initViews() {
		// Assigned before super.initViews() so the base setup already sees false.
		needGetTotalMoney = false;
		super.initViews();
		setTitle(this.getResources().getString(R.string.my_commsion_title));
		findViewById(R.id.topbar).setVisibility(View.VISIBLE);
		((TopBar) findViewById(R.id.topbar)).setTitle(getTitle().toString());
		tv_yijie_text.setText("已结成交奖励(元)");
		tv_daijie_text.setText("待结成交奖励(元)");
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.my_commsion_activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so base creation runs with it false.
		titleShowAble = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected List<Fragment> getFragments() {
		List<Fragment> list = new ArrayList<Fragment>();
		// The first fragment gets type "-1" and the second gets "1".
		list.add((Fragment) BounusListFragment.getInstance(BounusListFragment.class.getName(), setArgs("-1")));
		list.add((Fragment) BounusListFragment.getInstance(BounusListFragment.class.getName(), setArgs("1")));
		return list;
	}

	protected Bundle setArgs(String type) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		return bundle;
	}

}
