/*
 * Hosts two child lists, customers and store agents, in fl_customers_content, and switches between
 * them with tab labels. Each child is created and added on first use. On later switches it is
 * hidden and shown rather than replaced, and the child being shown gets onResume called directly.
 * On resume the customer list is shown if the user is logged in, and the tab menu is visible only
 * when the user has a role.
 */
package com.renvora.agent.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.fragment.base.BaseStateFragment;
import com.renvora.agent.ui.MainActivity;

public class CustomerFragmentWithCore extends BaseStateFragment {

	private TextView tvCustomersTab;
	private TextView tvStoreAgentTab;
	private LinearLayout llCustomersMenu;
	private CustomerListFragment mCustomersFragment;
	private StoreAgentListFragment mStoreAgentListFragment;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_customers;
	}

	@Override
	public void initViews() {
		super.initViews();
		tvCustomersTab = findViewByIdExist(R.id.tv_customers_custtab);
		tvStoreAgentTab = findViewByIdExist(R.id.tv_customers_storetab);
		llCustomersMenu = findViewByIdExist(R.id.ll_customers_menu);
		tvCustomersTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomersListTab();
			}
		});
		tvStoreAgentTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStoreAgentListTab();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isLogin()) {
			updateViewIsHasRole();
			toShowPageContent();
			showCustomersListTab();
		} else {
			toShowPageNotLogined();
		}
	}

	/**
	 * Called on each logged-in resume, so a role change since the last visit is reflected in the
	 * tab menu.
	 */
	public void updateViewIsHasRole() {
		if (isHasRole()) {
			llCustomersMenu.setVisibility(View.VISIBLE);
		} else {
			llCustomersMenu.setVisibility(View.GONE);
		}
	}

	// 全屏时使用
	public void hideRoleMenu() {
		llCustomersMenu.setVisibility(View.GONE);
	}

	/**
	 * Tab styling is applied first. Then one transaction hides the customer list and either adds
	 * or shows the store list.
	 */
	protected void showStoreAgentListTab() {
		isShowCustomersListOrStoreAgent(false);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if (mStoreAgentListFragment == null) {
			if (mCustomersFragment != null) {
				transaction.hide(mCustomersFragment);
			}
			mStoreAgentListFragment = new StoreAgentListFragment();
			transaction.add(R.id.fl_customers_content, mStoreAgentListFragment);
		} else {
			if (mCustomersFragment != null) {
				transaction.hide(mCustomersFragment);
			}
			// Showing a hidden fragment does not resume it, so onResume is called by hand to let
			// the list refresh.
			mStoreAgentListFragment.onResume();
			transaction.show(mStoreAgentListFragment);
		}
		// Lets the commit go through even after the host state has been saved, instead of
		// throwing.
		transaction.commitAllowingStateLoss();
	}

	// 直接执行搜索
	public void toRefreshBySearch(String result) {
		// Needs showCustomersListTab to have run at least once, because mCustomersFragment is
		// created there.
		mCustomersFragment.toRefreshBySearch(result);
	}

	protected void showCustomersListTab() {
		isShowCustomersListOrStoreAgent(true);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if (mCustomersFragment == null) {
			mCustomersFragment = new CustomerListFragment();
			transaction.add(R.id.fl_customers_content, mCustomersFragment);
		} else {
			if (mStoreAgentListFragment != null) {
				transaction.hide(mStoreAgentListFragment);
			}
			mCustomersFragment.onResume();
			transaction.show(mCustomersFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * true selects the customer tab and colours it green, with the store tab grey; false does the
	 * reverse.
	 */
	private void isShowCustomersListOrStoreAgent(boolean isShow) {
		tvCustomersTab.setTextColor(getActivity().getResources().getColor(
				isShow ? R.color.color_green : R.color.color_gray));
		tvStoreAgentTab.setTextColor(getActivity().getResources().getColor(
				isShow ? R.color.color_gray : R.color.color_green));
		tvCustomersTab.setSelected(isShow);
		tvStoreAgentTab.setSelected(!isShow);
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

}
