package com.caldador.core.view.pullrefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.caldador.core.view.pullrefresh.internal.LoadingLayout;

/**
 * A vertical layout of header, refreshable view and footer. When the refreshable view is at its
 * start (or end) and the finger pulls further, the header (or footer) opens by half the finger's
 * travel. Released past the threshold it stays open and the refresh listener is called; below
 * it, it closes. onRefreshComplete closes it again. Heights change at once, without animation.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled. */
    public static enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Accepted by the constructors; there is one look, the default LoadingLayout. */
    public static enum AnimationStyle {
        ROTATE
    }

    /** Called when either end is released past the threshold. */
    public static interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end that was released past the threshold. */
    public static interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public static interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2f;

    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private FrameLayout headerContainer, footerContainer;
    private LoadingLayout headerLayout, footerLayout;

    private Mode mode = Mode.PULL_FROM_START;
    /** The end being pulled or refreshing: PULL_FROM_START, PULL_FROM_END, or null for none. */
    private Mode current;
    private boolean refreshing;
    private float initialY;
    private int touchSlop;
    /** Open height (px) past which a release refreshes, and at which a refreshing end stays. */
    protected int pullThreshold;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        headerContainer = new FrameLayout(context);
        super.addView(headerContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableViewWrapper = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        // The refreshable view is built from the same XML attributes (divider, padding...): the
        // padding stays on it alone, and this view's visibility must not hide it.
        refreshableView.setVisibility(VISIBLE);
        setPadding(0, 0, 0, 0);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footerContainer = new FrameLayout(context);
        super.addView(footerContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        setHeaderLayout(new LoadingLayout(context, true));
        footerLayout = new LoadingLayout(context, false);
        footerContainer.addView(footerLayout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * Builds the view that scrolls inside, usually from the given XML attributes; called once from
     * the constructor, before the subclass's own fields are set.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first content, so a downward pull opens the header. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last content, so an upward pull opens the footer. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The frame around the refreshable view, where an empty view may be added. */
    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    /** Replaces the header content (any refresh in progress keeps going). */
    protected void setHeaderLayout(LoadingLayout layout) {
        headerContainer.removeAllViews();
        headerLayout = layout;
        headerContainer.addView(layout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (refreshing && current == Mode.PULL_FROM_START) layout.refreshing();
        else layout.reset();
    }

    public Mode getMode() {
        return mode;
    }

    /** A refresh already running is not stopped. */
    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Opens the header as refreshing and calls the refresh listener, as a pull would. The header
     * opens at once whatever doScroll says. Nothing happens if a refresh is running already.
     */
    public void setRefreshing(boolean doScroll) {
        if (!refreshing) startRefreshing(Mode.PULL_FROM_START, true);
    }

    /** Closes the open end and puts its layout back in the pull state. */
    public void onRefreshComplete() {
        refreshing = false;
        current = null;
        setPullHeight(headerContainer, 0, Mode.PULL_FROM_START);
        setPullHeight(footerContainer, 0, Mode.PULL_FROM_END);
        headerLayout.reset();
        footerLayout.reset();
    }

    /**
     * Opens the given end at the threshold in the refreshing state; with notify the listeners are
     * called.
     */
    protected void startRefreshing(Mode end, boolean notify) {
        refreshing = true;
        current = end;
        boolean start = end == Mode.PULL_FROM_START;
        setPullHeight(start ? headerContainer : footerContainer, pullThreshold, end);
        (start ? headerLayout : footerLayout).refreshing();
        if (!notify) return;
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
        if (onRefreshListener2 != null) {
            if (start) onRefreshListener2.onPullDownToRefresh(this);
            else onRefreshListener2.onPullUpToRefresh(this);
        }
    }

    /** Called whenever the open height of an end changes (0 when it closes). */
    protected void onPullDistanceChanged(Mode end, int distance) {
    }

    private void setPullHeight(FrameLayout container, int height, Mode end) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        if (lp.height == height) return;
        lp.height = height;
        container.setLayoutParams(lp);
        onPullDistanceChanged(end, height);
    }

    /** Starts a pull if the finger moved past the slop toward an end that is ready and allowed. */
    private boolean tryStartPull(float y) {
        float dy = y - initialY;
        if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
            current = Mode.PULL_FROM_START;
        } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            current = Mode.PULL_FROM_END;
        } else {
            return false;
        }
        initialY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                current = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                return current != null || tryStartPull(ev.getY());
            default:
                return current != null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. over an empty view.
                initialY = ev.getY();
                current = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null && !tryStartPull(ev.getY())) return true;
                boolean start = current == Mode.PULL_FROM_START;
                float travel = start ? ev.getY() - initialY : initialY - ev.getY();
                int distance = Math.max(0, Math.round(travel / FRICTION));
                LoadingLayout layout = start ? headerLayout : footerLayout;
                setPullHeight(start ? headerContainer : footerContainer, distance, current);
                layout.onPull(distance, pullThreshold);
                if (distance >= pullThreshold) layout.releaseToRefresh();
                else layout.pullToRefresh();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current == null) return false;
                FrameLayout container = current == Mode.PULL_FROM_START ? headerContainer : footerContainer;
                if (container.getLayoutParams().height >= pullThreshold) startRefreshing(current, true);
                else onRefreshComplete();
                return true;
        }
        return false;
    }

    /** One handle on the header and footer texts and icon. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable imageDrawable) {
                headerLayout.setLoadingDrawable(imageDrawable);
                footerLayout.setLoadingDrawable(imageDrawable);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                headerLayout.setPullLabel(pullLabel);
                footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                headerLayout.setRefreshingLabel(refreshingLabel);
                footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                headerLayout.setReleaseLabel(releaseLabel);
                footerLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                headerLayout.setTextTypeface(tf);
                footerLayout.setTextTypeface(tf);
            }
        };
    }
}
