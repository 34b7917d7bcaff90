/*
 * Tests MyLookFeeActivity in the three modes chosen by its pageNum extra: "1", "2" and "3". The
 * screen shows totals in an indicator above a ViewPager with two pages, unsettled at index 0 and
 * settled at index 1, and each page holds a list. fees() builds the screen and waits until page 1
 * and the totals exist. page() digs the list out of a pager child. openFirst() clicks the first
 * data row and builds whatever detail screen that starts. Confirming a 200 unsettled fee moves it
 * into settled, where 200 + 200 = 400.
 */
package com.renvora.agent.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.ui.activity.mine.BounsDetailActivity;
import com.renvora.agent.ui.activity.mine.LookFeeDetailActivity;
import com.renvora.agent.ui.activity.mine.MyLookFeeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFeesTest {
	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
	}

	/**
	 * Waits for the second page and for the unit suffix that shows the totals have rendered. The
	 * controller is returned so that tests can pause and resume the screen.
	 */
	private static ActivityController<MyLookFeeActivity> fees(String pageNum) {
		ActivityController<MyLookFeeActivity> c = Robolectric.buildActivity(MyLookFeeActivity.class,
				new Intent().putExtra("pageNum", pageNum)).setup();
		AppTests.waitFor(() -> page(c.get(), 1) != null && AppTests.texts(c.get().findViewById(R.id.indicator_my_point)).contains("(元)"));
		return c;
	}

	/** The list of the fee screen's page (0 unsettled, 1 settled). */
	private static ListView page(Activity fees, int index) {
		ViewPager pager = fees.findViewById(R.id.vp_my_point);
		// The page is null until the pager has created that child.
		View page = pager.getChildCount() > index ? pager.getChildAt(index) : null;
		return page == null ? null : findList(page);
	}

	/**
	 * A depth-first search for the first ListView inside a page.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** Clicks the first row of the list and launches the detail screen it starts. */
	private static Activity openFirst(Activity fees, int index) throws Exception {
		ListView list = page(fees, index);
		// The first data row sits after the header rows, so its position equals the header count.
		// The row is taken from the laid-out children.
		int pos = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(pos), pos, 0);
		Intent next = shadowOf(fees).getNextStartedActivity();
		// The class comes from the intent, so callers check the type of the screen they get.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	/**
	 * Returns whether the text appeared within the wait.
	 */
	private static boolean shows(View v, String text) {
		return AppTests.waitFor(() -> AppTests.texts(v).contains(text));
	}

	@Test
	public void confirmingAViewingFeeMovesItFromUnsettledToSettled() throws Exception {
		ActivityController<MyLookFeeActivity> c = fees("1");
		MyLookFeeActivity fees = c.get();
		assertTrue(AppTests.texts(fees.getTopbar()).contains("我的带看费"));
		String tabs = AppTests.texts(fees.findViewById(R.id.indicator_my_point));
		assertTrue(tabs, tabs.contains("200.0\n待结带看费(元)") && tabs.contains("200.0\n已结带看费(元)"));
		assertTrue(shows(page(fees, 0), "2025-04-12 15:00:00"));
		// The settled date must not show in the unsettled page.
		assertFalse(AppTests.texts(page(fees, 0)).contains("2025-04-20"));
		assertTrue(shows(page(fees, 1), "2025-04-20 10:00:00"));

		Activity detail = openFirst(fees, 0);
		assertTrue(detail instanceof LookFeeDetailActivity);
		assertTrue(shows(detail.getWindow().getDecorView(), "带看时间:2025-04-12 15:00:00"));
		// An unsettled fee offers the confirm button; a settled one has it gone.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_submit).getVisibility());
		detail.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(detail::isFinishing));

		// The lists reload on resume, so the confirmed fee leaves the unsettled page.
		c.pause().resume();
		assertTrue(AppTests.waitFor(() -> !AppTests.texts(page(fees, 0)).contains("2025-04-12")));
		// A new screen reads the totals again: 200 settled plus the 200 just confirmed.
		ActivityController<MyLookFeeActivity> again = fees("1");
		assertTrue(AppTests.texts(again.get().findViewById(R.id.indicator_my_point)).contains("400.0\n已结带看费(元)"));
		assertTrue(shows(page(again.get(), 1), "2025-04-20 10:00:00"));
		Activity settled = openFirst(again.get(), 1);
		assertTrue(shows(settled.getWindow().getDecorView(), "已结时间:"));
		assertEquals(View.GONE, settled.findViewById(R.id.btn_submit).getVisibility());
	}

	@Test
	public void commissionsAndRewardsListUnsettledAndSettledWithTheirDetail() throws Exception {
		MyLookFeeActivity comm = fees("2").get();
		String tabs = AppTests.texts(comm.findViewById(R.id.indicator_my_point));
		assertTrue(tabs, tabs.contains("22200.0\n待结佣金(元)") && tabs.contains("5000.0\n已结佣金(元)"));
		assertTrue(shows(page(comm, 0), "22200"));
		assertTrue(shows(page(comm, 1), "5000"));
		// The settled page must not list the unsettled amount.
		assertFalse(AppTests.texts(page(comm, 1)).contains("22200"));
		Activity detail = openFirst(comm, 1);
		assertTrue(detail instanceof BounsDetailActivity);
		assertTrue(shows(detail.getWindow().getDecorView(), "3栋1单元1202"));
		String shown = AppTests.texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("张伟") && shown.contains("新街口店") && shown.contains("2025-04-30 10:00:00") && shown.contains("5000"));

		MyLookFeeActivity reward = fees("3").get();
		assertTrue(AppTests.texts(reward.findViewById(R.id.indicator_my_point)).contains("3000.0\n待结成交奖励(元)"));
		assertTrue(shows(page(reward, 0), "3000"));
		// A wait cannot show that something is absent, so time is given first and the page is then
		// checked once.
		AppTests.idle(300);
		assertFalse(AppTests.texts(page(reward, 1)).contains("3000"));
	}
}
