/*
 * Base for activities that show fragments in a CustomizeViewPager under a PagerSlidingTabStrip of
 * titles. Subclasses supply the fragments and titles; onInitView finds the two views, and
 * onInitData asks for both. It then either wires the pager through InnerFragmentAdapter, or, when
 * setUserInnerViewPager was called earlier, hands only the titles to the strip. initIndicator then
 * styles the strip or hides it.
 */
package com.renvora.agent.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.widget.CustomizeViewPager;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerFragemntActivity extends BaseActivity {
	protected CustomizeViewPager vp_cus;
	protected PagerSlidingTabStrip indicator;
	protected List<Fragment> fragList;
	/**
	 * Set only by setUserInnerViewPager; it has to be true before onInitData runs for the strip to
	 * skip the adapter.
	 */
	private boolean isUserInnerViewPager;
	private String[] titles;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.layout_page_fragment);
	}

	@Override
	protected void onInitView() {
		vp_cus = (CustomizeViewPager) this.findViewById(R.id.vp);
		indicator = (PagerSlidingTabStrip) this.findViewById(R.id.vp_indicator);

	}

	@Override
	protected void onInitData() {
		vp_cus.setCanScrol(true);

		fragList = new ArrayList<Fragment>();
		fragList = initFrags();
		titles = getTitles();
		if (!isUserInnerViewPager) {
			vp_cus.setAdapter(new InnerFragmentAdapter());
			indicator.setViewPager(vp_cus);
		} else {
			indicator.setUserInnerViewPager(titles);
		}

		initIndicator();
	}

	private void initIndicator() {
		// The strip is hidden when titles is null or its length differs from the fragment count.
		// For example, 3 titles for 3 fragments keeps the strip and sets the offscreen limit to 2,
		// so all three pages stay alive.
		if (titles == null
				|| (!(titles == null || (titles.length == fragList.size())))) {
			// 如果标题个数和Frag个数不符合,则隐藏标题

			indicator.setVisibility(View.GONE);
		} else {
			// 设置缓存ViewPager限额
			vp_cus.setOffscreenPageLimit(titles.length - 1);
			indicator.setTextColor(getResources().getColor(R.color.gray));
			indicator.setTextSize(14);

			indicator.setTabTextColorSel(getResources().getColor(
					R.color.main_color));
		}
	}

	/**
	 * 设置自定义 事件
	 */
	public boolean setUserInnerViewPager(View.OnClickListener listener) {
		// Must be called after onInitView, since indicator is dereferenced here, and before
		// onInitData to take effect.
		this.isUserInnerViewPager = true;
		indicator.setTabClickListener(listener);
		return this.isUserInnerViewPager;
	}

	/**
	 * 设置tab 点击是否 平滑滚动
	 */
	public void setSmoothScroll(boolean smoothScroll) {
		indicator.setSmoothScroll(smoothScroll);
	}

	/**
	 * 必须重写 返回栏目标题
	 */
	protected abstract String[] getTitles();

	protected abstract List<Fragment> initFrags();

	class InnerFragmentAdapter extends FragmentPagerAdapter {
		public InnerFragmentAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			return fragList.get(position);
		}

		@Override
		public int getCount() {
			return fragList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Null titles, or a page past the last title, get a tab character as label.
			return titles == null || position >= titles.length ? "\t" : titles[position];
		}

	}
}
