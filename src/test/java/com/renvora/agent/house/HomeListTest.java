/*
 * Robolectric tests of the home tab's block list in MainActivity, run for a logged-in user with
 * the city set to 南京 against a fresh fake server. setUp keeps the ActivityController so a test can
 * pause and resume the screen, finds HomeFragment in main_container and waits for the first page.
 * pick drives the filter popups and names reads the adapter back as one string. The tests cover
 * list and carousel clicks, filters that combine and reset on resume, paging to the last page and
 * back, and the offline message.
 */
package com.renvora.agent.house;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import android.support.v4.app.Fragment;
import com.renvora.agent.adapter.HouseAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.activity.house.BlockDetailActivity;
import com.renvora.agent.ui.activity.house.ImgUrLActivity;
import com.renvora.agent.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private HomeFragment home;

	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
		// Set before the activity is built, so the first list load already uses this city.
		XFXApplication.getInstance().setLocation("南京");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
		AppTests.waitFor(() -> adapter().getCount() > 0);
		AppTests.settle(); // the list loads when wired and again on resume
	}

	/**
	 * The fragment's adapter, read fresh each call; the waits below poll it.
	 */
	private HouseAdapter adapter() {
		return (HouseAdapter) home.getAdapter();
	}

	private String names() {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < adapter().getCount(); i++) {
			// Names are joined by spaces and trim drops the final one, so "A B" is compared with
			// no trailing space.
			out.append(adapter().getItem(i).getBlockName()).append(' ');
		}
		return out.toString().trim();
	}

	/** Taps a tab of the list's filter bar and then the popup's row with the given text. */
	private void pick(int tab, String text) {
		// The filter bar sits in the list's header; its first child holds one view per tab.
		View bar = home.getHeader().findViewById(R.id.filter_layout);
		((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(tab).performClick();
		// The latest popup from the application shadow is the one this tab just opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_filter);
		// More than one row means the popup's options have loaded, not just a first row.
		AppTests.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Row texts are compared with their separators removed, so a row split over several
			// views still matches its plain label.
			if (text.equals(AppTests.texts(list.getAdapter().getView(i, null, list)).replace(" | ", ""))) {
				list.performItemClick(null, i, i);
			}
		}
		// Lets the list reload with the new filter before the caller reads it.
		AppTests.settle();
	}

	@Test
	public void homeListsTheCityBlocksAndOpensOne() {
		String texts = AppTests.texts(main.getWindow().getDecorView());
		assertTrue(texts, texts.contains("南京") && texts.contains("玄武华府") && texts.contains("成交总价1.2%(2套方案)"));
		assertEquals(10, adapter().getCount());
		assertTrue(names(), names().startsWith("玄武华府 东湖公馆"));
		ListView list = home.getListview().getListview();
		// List positions count the header views, so header count + 1 is the second block, 102.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(BlockDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("102", next.getStringExtra("blockId"));

		ViewPager carousel = (ViewPager) main.findViewById(R.id.vp_auto);
		assertEquals(2, carousel.getAdapter().getCount());
		Fragment first = (Fragment) carousel.getAdapter().instantiateItem(carousel, 0); // page 0's own; the views come in no set order
		((ViewGroup) first.getView()).getChildAt(0).performClick();
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(ImgUrLActivity.class.getName(), next.getComponent().getClassName());
		ImgUrLActivity page = AppTests.launch(ImgUrLActivity.class, next);
		// The carousel page opens its link in a WebView screen, which loads this URL.
		assertEquals("http://app.agent-service.example:8522/BMNative/PointRule/Rule",
				shadowOf((WebView) page.findViewById(R.id.web_img)).getLastLoadedUrl());
	}

	@Test
	public void filtersNarrowTheListAndKeepEachOther() {
		pick(0, "鼓楼区");
		// The district filter alone leaves three blocks.
		assertEquals("鼓楼宫邸 清凉别院 石城雅苑", names());
		assertTrue(AppTests.texts(home.getHeader()).startsWith("鼓楼区 | 物业类型"));
		// The type filter keeps the district: two of the three remain.
		pick(1, "住宅");
		assertEquals("鼓楼宫邸 石城雅苑", names());
		// Resetting only the district keeps the type filter, so six residential blocks show, not
		// the full city list.
		pick(0, "全部");
		assertEquals("玄武华府 鼓楼宫邸 秦淮新城 金融城壹号 奥体花园 石城雅苑", names());
		pick(0, "玄武区");
		pick(1, "别墅");
		// No villas in 玄武区: the list empties and shows the no-data text.
		assertEquals(0, adapter().getCount());
		assertTrue(AppTests.texts(home.getListview()).contains("暂无数据"));
		// After resume both filters start over, so picking 住宅 alone gives the same six blocks as
		// step three.
		controller.pause().resume(); // back on the screen, both filters start over
		AppTests.settle();
		pick(1, "住宅");
		assertEquals("玄武华府 鼓楼宫邸 秦淮新城 金融城壹号 奥体花园 石城雅苑", names());
	}

	@Test
	public void pagingAddsPagesUntilTheLastAndRefreshStartsOver() {
		// The footer loads page two: 10 rows + 3 = 13.
		home.getRefreshListener().onFooterRefresh();
		AppTests.waitFor(() -> adapter().getCount() > 10);
		assertEquals(13, adapter().getCount());
		assertEquals("石城雅苑", adapter().getItem(12).getBlockName());
		// Page two was the last, so another footer load adds nothing and the count stays 13.
		home.getRefreshListener().onFooterRefresh();
		AppTests.settle();
		assertEquals(13, adapter().getCount());
		// The header reloads page one only, so the count drops back to 10.
		home.getRefreshListener().onHeaderRefresh();
		AppTests.waitFor(() -> adapter().getCount() == 10);
		assertEquals("玄武华府", adapter().getItem(0).getBlockName());
	}

	@Test
	public void withoutNetworkTheListEmptiesAndSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so the next load fails before reaching the server.
		shadowOf(cm).setActiveNetworkInfo(null);
		home.getRefreshListener().onHeaderRefresh();
		AppTests.waitFor(() -> adapter().getCount() == 0);
		// The list empties first; idling lets the error text appear in the empty view.
		AppTests.idle(500);
		assertTrue(AppTests.texts(home.getListview()).contains("网络错误"));
	}
}
