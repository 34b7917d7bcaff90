/*
 * Once the activity exists, gives the announcement list a custom pull-to-refresh header and a pull
 * limit of 80.
 */
package com.renvora.agent.ui.fragment;

import android.os.Bundle;

import com.renvora.agent.R;
import com.caldador.core.base.AnnounceRefreshListFragment;

/**
 * 文字：动态扩展
 */
public class AnnounceFragmentExtension extends AnnounceRefreshListFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listview.setHeaderView(R.layout.layout_prlistview_head);
        listview.setPullLimitDistance(80);
    }

}
