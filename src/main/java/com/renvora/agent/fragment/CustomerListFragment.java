/*
 * Customer list that reloads from scratch on resume when a shared-preference flag asks for it, and
 * runs one-off searches against the network.
 */
package com.renvora.agent.fragment;

import com.renvora.agent.fragment.base.CustomerListFragmentWithCore;
import com.renvora.agent.manager.SysSpManager;

public class CustomerListFragment extends CustomerListFragmentWithCore {

	@Override
	public void onResume() {
		super.onResume();

		System.out.println("isFinishedStart=" + isFinishedStart());
		boolean isFresh = false;
		try {
			isFresh = SysSpManager.getInstance(getActivity())
					.isFreshCsData();
			System.out.println("isFreshCsData=" + isFresh);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag is cleared before reloading, so each time it is set causes one reload. A failed
		// read counts as false.
		if (isFinishedStart() && isFresh) {
			SysSpManager.getInstance(getActivity()).setFreshCsData(false);
			toRefreshListViewFirst();
		}
	}

	public void toRefreshBySearch(String search) {
		searchResult = search;
		toGetRefreshBySearchFromNet();
		// Reset once the fetch call returns, so later fetches run without a search term.
		searchResult = "";
	}

}
