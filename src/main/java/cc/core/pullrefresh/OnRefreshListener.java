package cc.core.pullrefresh;

/**
 * Refresh callbacks of {@link PRListView}: the header was pulled (reload from the first page) or
 * the footer was pulled (load the next page).
 */
public interface OnRefreshListener {

    void onHeaderRefresh();

    void onFooterRefresh();
}
