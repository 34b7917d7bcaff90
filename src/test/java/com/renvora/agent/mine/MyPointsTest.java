/*
 * Checks the points screen: the balance header, the two pager pages of points earned (index 0) and
 * spent (index 1), the radio button that switches pages, and the two rule screens. Each page's
 * text is read from the pager child at its index once loaded. The rule screen opened from the
 * points screen is checked by the path of the URL its web view loaded. The other rule screen is
 * launched directly and checked by its text.
 */
package com.renvora.agent.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.ui.activity.mine.MyPointRuleActivity;
import com.renvora.agent.ui.activity.mine.MyPointsActivity;
import com.renvora.agent.ui.activity.mine.PointRuleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPointsTest {
	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
	}

	@Test
	public void pointsEarnedAndSpentAreListedAndTheRulesShown() {
		Activity points = AppTests.launch(MyPointsActivity.class, new Intent());
		ViewPager pager = points.findViewById(R.id.pager);
		// The balance is shown without waiting.
		assertTrue(AppTests.texts(points.findViewById(R.id.ll)).contains("260积分"));
		assertTrue(AppTests.waitFor(() -> AppTests.texts(pager.getChildAt(0)).contains("推荐客户奖励")));
		String earned = AppTests.texts(pager.getChildAt(0));
		assertTrue(earned, earned.contains("+50") && earned.contains("2025-05-03 12:00:00") && earned.contains("+150"));
		// Spent entries must not appear in the earned page.
		assertFalse(earned.contains("兑换：保温杯"));

		points.findViewById(R.id.rb_commission_out).performClick();
		// The radio button moves the pager at once.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(AppTests.waitFor(() -> AppTests.texts(pager.getChildAt(1)).contains("兑换：保温杯")));
		String spent = AppTests.texts(pager.getChildAt(1));
		assertTrue(spent.contains("-50") && !spent.contains("推荐客户奖励"));

		points.findViewById(R.id.tv_rule).performClick();
		Intent rule = shadowOf(points).getNextStartedActivity();
		assertEquals(PointRuleActivity.class.getName(), rule.getComponent().getClassName());
		WebView web = AppTests.launch(PointRuleActivity.class, rule).findViewById(R.id.web_rule);
		// Only the path is checked, so the test does not depend on the host.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/BMNative/PointRule/Rule"));
		assertTrue(AppTests.texts(AppTests.launch(MyPointRuleActivity.class).getWindow().getDecorView()).contains("积分商城"));
	}
}
