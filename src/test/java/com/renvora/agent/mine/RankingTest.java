/*
 * Checks the agent ranking screen against seeded server data. Each test resets the server, signs
 * in, launches RankingListActivity and reads pager pages as flattened text. ranking() taps a tab's
 * radio button and waits until that tab's page exists and its own-row view is visible. Only then
 * is the page's text taken, so a page still loading is never read.
 */
package com.renvora.agent.mine;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.activity.mine.RankingListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
	}

	/** The view of the pager's page, found under the tag its FragmentPagerAdapter gives it. */
	private static View page(RankingListActivity rank, int position) {
		// FragmentPagerAdapter names each page android:switcher:<pager id>:<position>, so the
		// fragment is found without holding the adapter. The result is null while the page has not
		// been created yet, or while its fragment has no view.
		Fragment f = rank.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return f == null ? null : f.getView();
	}

	private static String ranking(RankingListActivity rank, int button, int position) {
		rank.findViewById(button).performClick();
		// page() is called again after the null check because the first call can still return
		// null. A visible ll_myself is the sign that the ranking has loaded.
		assertTrue(AppTests.waitFor(() -> page(rank, position) != null && page(rank, position).findViewById(R.id.ll_myself).getVisibility() == View.VISIBLE));
		return AppTests.texts(page(rank, position));
	}

	@Test
	public void threeRankingsShowTheTopThreeTheRestAndTheAgentsOwnRow() {
		RankingListActivity rank = AppTests.launch(RankingListActivity.class);
		// Expected order: the three podium entries, then the rest of the list with its place
		// numbers, then the agent's own row, which repeats the first entry.
		assertEquals("张伟 | 新街口店 | 3推荐 | 李娜 | 新街口店 | 1推荐 | 王强 | 鼓楼广场店 | 1推荐 | 4 | 赵敏 | 河西店 | 1推荐 | 1 | 张伟 | 新街口店 | 3推荐 | ",
				ranking(rank, R.id.rb_recomm, 0));
		// The look and deal rankings sit at pager positions 1 and 2, and only their leading
		// entries are compared.
		assertTrue(ranking(rank, R.id.rb_look, 1).startsWith("张伟 | 新街口店 | 2推荐 | "));
		assertTrue(ranking(rank, R.id.rb_deal, 2).startsWith("张伟 | 新街口店 | 1推荐 | 王强 | 鼓楼广场店 | 1推荐 | 李娜 | "));
	}

	@Test
	public void inACityWithOneAgentOnlyTheFirstPlaceIsFilledAndTheOwnRowIsHidden() {
		XFXApplication.getInstance().setLocationId(179);
		RankingListActivity rank = AppTests.launch(RankingListActivity.class);
		// Location 179 is expected to hold a single agent, so the wait succeeds only once that
		// agent's name appears on page 0.
		assertTrue(AppTests.waitFor(() -> page(rank, 0) != null && AppTests.texts(page(rank, 0)).contains("陈刚")));
		View page = page(rank, 0);
		assertEquals("陈刚 | 解放碑店 | 0推荐 | ", AppTests.texts(page));
		// With no one past the first place, the own row stays GONE and lv_rank never gets an
		// adapter.
		assertEquals(View.GONE, page.findViewById(R.id.ll_myself).getVisibility());
		assertNull(((ListView) page.findViewById(R.id.lv_rank)).getAdapter());
	}
}
