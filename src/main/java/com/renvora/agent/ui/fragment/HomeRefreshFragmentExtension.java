/*
 * Adds a custom pull-to-refresh header layout and sets the pull limit to 80, after the base class
 * has set up its list.
 */
package com.renvora.agent.ui.fragment;

import android.os.Bundle;

import com.renvora.agent.R;

public class HomeRefreshFragmentExtension extends HomeNewRefreshListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listview.setHeaderView(R.layout.layout_prlistview_head);
        listview.setPullLimitDistance((80));
    }
}
