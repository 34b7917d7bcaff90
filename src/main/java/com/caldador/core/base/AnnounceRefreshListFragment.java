package com.caldador.core.base;

import com.caldador.core.R;
import com.caldador.core.view.TopBar;

/**
 * A {@link RefreshListFragment} whose top bar the subclass dresses (icons, listeners) through
 * getTopBar. The bar shows once setHasTitle(true) is called.
 */
public class AnnounceRefreshListFragment extends RefreshListFragment {

    @Override
    public int createViewById() {
        return R.layout.core_frag_refresh_list;
    }

    /** The fragment's top bar; set from onInitView on. */
    public TopBar getTopBar() {
        return frag_topbar;
    }
}
