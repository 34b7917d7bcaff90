/*
 * Top-level customers screen. Each resume repeats the login check, showing the role menu, content
 * and customer list, or the not-logged-in page.
 */
package com.renvora.agent.fragment;

import com.caldador.mobile.util.LogUtils;

public class CustomerFragment extends CustomerFragmentWithSearch {
	@Override
	public void initViews() {
		super.initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.debug(" ==== " + isLogin());
		if (isLogin()) {
			updateViewIsHasRole();
			toShowPageContent();
			showCustomersListTab();
		} else {
			toShowPageNotLogined();
		}
	}

}
