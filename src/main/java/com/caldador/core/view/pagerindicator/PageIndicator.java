/*
 * Contract for an indicator that binds to a ViewPager, tracks its page changes and forwards them
 * to another listener.
 */
package com.caldador.core.view.pagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
 
	void setViewPager(ViewPager view);
	
	void setViewPager(ViewPager view, int initialPosition);
	
	void notifyDataSetChanged();

	void setCurrentItem(int item);
	
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
 
}
