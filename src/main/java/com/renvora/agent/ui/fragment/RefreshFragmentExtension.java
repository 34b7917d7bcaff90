/*
 * Adds a custom pull header layout and a pull limit of 80 to the core list fragment, right after
 * its base setup.
 */
package com.renvora.agent.ui.fragment;

import android.os.Bundle;

import com.renvora.agent.R;

public class RefreshFragmentExtension extends com.caldador.core.base.RefreshListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview.setHeaderView(R.layout.layout_prlistview_head);
		listview.setPullLimitDistance(80);
	}
}
