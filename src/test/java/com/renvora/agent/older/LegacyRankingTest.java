/*
 * Signs in and opens the ranking screen, checking the rank, agent, company and count on each tab.
 * The test waits for the visits text and then reads the recommendation rows without a wait of
 * their own. The deals list loads only after its tab is tapped.
 */
package com.renvora.agent.older;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.ui.RankingListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renvora.agent.older.LegacyMineTabTest.shown;
import static org.junit.Assert.assertTrue;

/** The older version's ranking: the city's agents by recommendations, visits and deals. */
@RunWith(RobolectricTestRunner.class)
public class LegacyRankingTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
		LegacyMineTabTest.signIn();
	}

	@Test
	public void eachTabRanksTheCitysAgents() {
		RankingListActivity rank = AppTests.launch(RankingListActivity.class);
		assertTrue(AppTests.waitFor(() -> shown(rank).contains("个带看")));
		// Each row joins rank, name, company, count and unit; the seeded agent leads with 3
		// recommendations ahead of an agent with 1.
		assertTrue(shown(rank), shown(rank).contains("1 | 张伟 | 安家地产 | 3 | 个推荐 | 2 | 李娜 | 安家地产 | 1 | 个推荐"));
		assertTrue(shown(rank).contains("1 | 张伟 | 安家地产 | 2 | 个带看"));
		rank.findViewById(R.id.tv_TurnoverRank).performClick();
		assertTrue(shown(rank), AppTests.waitFor(() -> shown(rank).contains("个成交")));
		assertTrue(shown(rank), shown(rank).contains("1 | 张伟 | 安家地产 | 1 | 个成交"));
	}
}
