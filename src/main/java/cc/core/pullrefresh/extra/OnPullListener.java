package cc.core.pullrefresh.extra;

/**
 * Hears how far the header of a PRListView is pulled open: the open height in px, 0 once closed.
 */
public interface OnPullListener {

    void onPullDown(float distance);
}
