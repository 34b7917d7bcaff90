package com.renvora.agent.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that does not follow swipes: its pages change only through setCurrentItem, as the
 * tab buttons above it do.
 */
public class AgainstSlideViewPager extends ViewPager {

    public AgainstSlideViewPager(Context context) {
        super(context);
    }

    public AgainstSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches go to the page's own views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
