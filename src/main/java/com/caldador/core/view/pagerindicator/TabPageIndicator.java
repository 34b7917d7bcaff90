package com.caldador.core.view.pagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caldador.core.view.PagerSlidingTabStrip;

/**
 * Page-title tabs for a ViewPager ({@link PagerSlidingTabStrip}); when the pager's adapter is an
 * {@link IconPagerAdapter}, each tab also shows its icon above the title.
 */
public class TabPageIndicator extends PagerSlidingTabStrip {

    private PagerAdapter adapter;

    public TabPageIndicator(Context context) {
        super(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        adapter = viewPager.getAdapter();
        super.setViewPager(viewPager);
    }

    @Override
    protected TextView addTab(int position, CharSequence title) {
        TextView tab = super.addTab(position, title);
        if (adapter instanceof IconPagerAdapter) {
            int icon = ((IconPagerAdapter) adapter).getIconResId(position);
            if (icon != 0) tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        return tab;
    }
}
