package com.caldador.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldador.core.view.view.PageIndicator;

/**
 * A row of text tabs with a line under the selected one. Bound to a ViewPager (setViewPager) the
 * tabs are the adapter's page titles, the line follows the pager's scrolling and a tab click
 * turns the pager. Without a pager (setUserInnerViewPager) the tabs are the given titles and a
 * click selects the tab itself. Either way, page changes reach the listener given to
 * setOnPageChangeListener, and clicks the tab click listener (the tab's tag is its position).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements PageIndicator {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager;
    private String[] innerTitles;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private View.OnClickListener tabClickListener;

    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;

    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFFFF6600;
    private int textSizeSp = 14;
    private boolean allCaps = true;
    private boolean shouldExpand;
    private boolean smoothScroll = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        innerTitles = null;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.setOnPageChangeListener(this);
        selectedPosition = currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        setCurrentItem(initialPosition);
    }

    /** Tabs without a pager: the titles, the first one selected. */
    public void setUserInnerViewPager(String[] titles) {
        pager = null;
        innerTitles = titles;
        selectedPosition = currentPosition = 0;
        currentPositionOffset = 0;
        notifyDataSetChanged();
    }

    /** Selects the page: turns the pager, or without one selects the tab and tells the listener. */
    @Override
    public void setCurrentItem(int item) {
        if (pager != null) {
            pager.setCurrentItem(item, smoothScroll);
        } else {
            onPageSelected(item);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setTabClickListener(View.OnClickListener listener) {
        tabClickListener = listener;
    }

    /** Whether a tab click turns the pager with the sliding animation (default true). */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /** Rebuilds the tabs from the pager's adapter or the inner titles. */
    @Override
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter != null ? adapter.getCount() : innerTitles != null ? innerTitles.length : 0;
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter != null ? adapter.getPageTitle(i) : innerTitles[i];
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
        invalidate();
    }

    /** Adds the tab at position; subclasses may dress it (e.g. with an icon). */
    protected TextView addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        int pad = dp(12);
        tab.setPadding(pad, 0, pad, 0);
        tab.setTag(position);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
                if (tabClickListener != null) tabClickListener.onClick(v);
            }
        });
        tabsContainer.addView(tab, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return tab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tab.setAllCaps(allCaps);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    /** Colour of the selected tab's text and of the line under it. */
    public void setTabTextColorSel(int color) {
        selectedTextColor = color;
        updateTabStyles();
        invalidate();
    }

    /** Tab text size in sp. */
    public void setTextSize(int sizeSp) {
        textSizeSp = sizeSp;
        updateTabStyles();
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        updateTabStyles();
    }

    /** With true the tabs share the strip's width equally. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0 || currentPosition >= count) return;
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft(), right = tab.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        indicatorPaint.setColor(selectedTextColor);
        int height = getHeight();
        canvas.drawRect(left, height - dp(2), right, height, indicatorPaint);
    }

    private void scrollToTab(int position) {
        if (position >= tabsContainer.getChildCount()) return;
        View tab = tabsContainer.getChildAt(position);
        // Keeps the selected tab in view, centred where the row is wider than the strip.
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        invalidate();
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        if (pager == null) {
            currentPosition = position;
            currentPositionOffset = 0;
        }
        updateTabStyles();
        scrollToTab(position);
        invalidate();
        if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            currentPosition = pager.getCurrentItem();
            currentPositionOffset = 0;
            invalidate();
        }
        if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
