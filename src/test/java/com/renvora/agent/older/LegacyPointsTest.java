/*
 * Tests points for a signed-in agent: the daily sign-in button on the mine tab, the points screen
 * with its income and spending tabs, and the rules screen. The tab starts at 260 points and one
 * sign-in adds 5. A second tap on the same day only shows a toast. The points screen is opened
 * from the intent that the tab's row started.
 */
package com.renvora.agent.older;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.fragment.MinePointFragment;
import com.renvora.agent.ui.MainActivity;
import com.renvora.agent.ui.PointsActivity;
import com.renvora.agent.ui.PointsRuleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renvora.agent.older.LegacyMineTabTest.shown;
import static com.renvora.agent.older.LegacyMineTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older version's points: the daily sign-in on the mine tab, the records and the rules. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPointsTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
		LegacyMineTabTest.signIn();
	}

	@Test
	public void signingInAddsPointsListedAsIncomeBesideTheSpending() {
		MainActivity main = LegacyMineTabTest.mineTab("260分");
		main.findViewById(R.id.tv_sign).performClick();
		// 260 plus the sign-in's 5 gives 265, the total that the points screen's header shows
		// later.
		assertTrue(AppTests.waitFor(() -> shown(main).contains("265分") && shown(main).contains("已签到")));
		assertEquals("签到成功", AppTests.latestToast());
		// A second tap on the same day is refused with a toast, and the total stays at 265.
		main.findViewById(R.id.tv_sign).performClick();
		assertEquals("您已签到", AppTests.latestToast());

		main.findViewById(R.id.ll_my_jifen).performClick();
		PointsActivity points = AppTests.launch(PointsActivity.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
		assertTrue(AppTests.waitFor(() -> shown(points).contains("推荐客户奖励 | +50")));
		// The header joins the total, both tab labels, the pull-to-refresh hint and a date built
		// from LocalDate.now(), whose form is yyyy-MM-dd.
		assertTrue(shown(points), shown(points).contains("265 | 积分收入 | 积分支出 | 下拉刷新 | " + java.time.LocalDate.now()));
		assertTrue(shown(points).contains("签到 | +5"));
		// The income tab shows first, so the -50 spending entry is absent until its tab is chosen.
		assertFalse(shown(points).contains("-50"));

		AppTests.settle(); // the screen asks for the income twice on opening; both answers are in
		// withText matches the label exactly, so the tab itself is clicked and not a row that
		// merely contains the words.
		withText(points.getWindow().getDecorView(), "积分支出").performClick();
		assertTrue(AppTests.waitFor(() -> shown(points).contains("-50")));
		assertTrue(shown(points).contains("兑换：保温杯"));
		// The spending list replaces the income rows instead of adding to them.
		assertFalse(shown(points).contains("推荐客户奖励"));

		points.findViewById(R.id.right).performClick();
		// The title bar's right button opens the rules.
		assertEquals(PointsRuleActivity.class.getName(), AppTests.nextStarted(points));
		assertTrue(shown(AppTests.launch(PointsRuleActivity.class)).contains("积分规则 | 1. 每日签到"));
		MinePointFragment.toHere(points); // the fragment's own opener starts its screen
		assertEquals(PointsActivity.class.getName(), AppTests.nextStarted(points));
	}
}
