package com.caldador.core.base;

import android.widget.TextView;

import com.caldador.core.R;
import com.caldador.core.view.TopBar;

/**
 * A {@link RefreshListFragment} with a search entry above the list: the subclass gives it a click
 * listener through getTextViewSearch, and dresses the top bar through getTopBar.
 */
public class NewRefreshListFragment extends RefreshListFragment {

    private TextView tvSearch;

    @Override
    public int createViewById() {
        return R.layout.core_frag_search_refresh_list;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        tvSearch = (TextView) findViewById(R.id.core_tv_search);
    }

    /** The fragment's top bar; set from onInitView on. */
    public TopBar getTopBar() {
        return frag_topbar;
    }

    public TextView getTextViewSearch() {
        return tvSearch;
    }
}
