/*
 * Lets the pull-to-refresh layout work over a list. The ready checks allow a pull only when the
 * edge child lines up with the list's padding, and a list with no adapter or an empty one counts
 * as ready at both ends. Each constructor makes this view the list's own scroll listener. onScroll
 * records whether the last item is on screen, and onScrollStateChanged reads that flag when
 * scrolling goes idle; both then pass the event to any listener set through setOnScrollListener.
 */
package com.caldador.core.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.caldador.core.view.pullrefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh over a list-like view: knows when the list is at its top or bottom, reports the
 * last item becoming visible, and shows an empty view in place of an empty list.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener onScrollListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;
    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // Registering this object, not a caller's listener, keeps the last-item tracking working;
        // outside listeners are chained through setOnScrollListener instead.
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        getRefreshableView().setOnScrollListener(this);
    }

    /** The given listener hears the list's scrolls next to this view's own handling. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stored only, not set on the list, so null simply stops the forwarding.
        onScrollListener = listener;
    }

    /** Called when scrolling stops with the last item on screen. */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Shows the view in place of the list while the adapter is empty. A view without a parent is
     * added over the list; null removes the current one.
     */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        // The old view is removed only when this wrapper holds it; one placed under another parent
        // stays where it is.
        if (emptyView != null && emptyView.getParent() == wrapper) wrapper.removeView(emptyView);
        emptyView = newEmptyView;
        if (newEmptyView != null) {
            ViewParent parent = newEmptyView.getParent();
            // A view that already has another parent is not moved, only handed to the list below.
            if (parent == null) {
                wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));
            }
        }
        T list = getRefreshableView();
        // A list implementing EmptyViewMethodAccessor takes the view through setEmptyViewInternal;
        // any other list uses AbsListView.setEmptyView.
        if (list instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) list).setEmptyViewInternal(newEmptyView);
        } else {
            list.setEmptyView(newEmptyView);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) return true;
        if (list.getFirstVisiblePosition() > 0) return false;
        View first = list.getChildAt(0);
        // Example: at first visible position 0 with 8 px top padding, a first child whose top is
        // at 8 is ready, but one scrolled up to top 2 is not.
        return first == null || first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) return true;
        int count = list.getCount();
        if (list.getLastVisiblePosition() < count - 1) return false;
        // Example: with 20 items and last visible position 19, the last child's bottom must still
        // not pass the height less the bottom padding.
        View last = list.getChildAt(list.getChildCount() - 1);
        return last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 15, visible 5, total 20 gives 20 >= 20, so true; with no items it stays
        // false.
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The flag comes from the latest onScroll, so the listener fires when scrolling comes to
        // rest with the last item shown, not on every scroll frame.
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onScrollListener != null) onScrollListener.onScrollStateChanged(view, scrollState);
    }
}
