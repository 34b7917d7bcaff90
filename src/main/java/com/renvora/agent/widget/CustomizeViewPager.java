package com.renvora.agent.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem
 * (the tabs). Swiping is off until setCanScrol(true).
 */
public class CustomizeViewPager extends ViewPager {

	private boolean canScroll;

	public CustomizeViewPager(Context context) {
		super(context);
	}

	public CustomizeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScrol(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return canScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll && super.onTouchEvent(ev);
	}
}
