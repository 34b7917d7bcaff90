/*
 * Tests the houses tab of the older main screen: paging, keyword search, opening a house, a
 * refused empty search and the request cache. The tab is read through its HouseFragmentWithCore,
 * and the number of houses it lists is polled through count(), which treats a list that does not
 * exist yet as empty. No login happens here; the server is only reset before each test.
 */
package com.renvora.agent.older;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.fragment.base.HouseFragmentWithCore;
import com.renvora.agent.ui.HouseDetailActivity;
import com.renvora.agent.ui.MainActivity;
import com.renvora.agent.widget.listview.PullToRefreshEndlessListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renvora.agent.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the older main screen's houses tab. */
@RunWith(RobolectricTestRunner.class)
public class OlderHousesTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
	}

	private static HouseFragmentWithCore houses(MainActivity main) {
		// The houses tab is the fragment currently in the tab_content container.
		return (HouseFragmentWithCore) main.getSupportFragmentManager().findFragmentById(R.id.tab_content);
	}

	/** The houses listed; none before the first page has come. */
	private static int count(HouseFragmentWithCore houses) {
		// getCount throws NullPointerException until the first page has built the list; this is
		// read as zero so waitFor keeps polling instead of failing.
		try {
			return houses.getCount();
		} catch (NullPointerException noListYet) {
			return 0;
		}
	}

	/** The shown row whose title has the text, after a layout pass. */
	static View row(ListView list, String title) {
		// Laying the list out tall first makes all its rows children, so a row is found even where
		// it would be off screen.
		OlderSteps.tall(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.house_title);
			if (t != null && t.getText().toString().contains(title)) {
				return list.getChildAt(i);
			}
		}
		// A null makes the caller's chained findViewById throw, which fails the test.
		return null;
	}

	@Test
	public void theCitysHousesArePagedSearchedAndOpened() {
		MainActivity main = AppTests.launch(MainActivity.class);
		HouseFragmentWithCore houses = houses(main);
		assertTrue(waitFor(() -> count(houses) == 8)); // a page of the city's 13 houses
		PullToRefreshEndlessListView list = houses.getView().findViewById(R.id.ptrListView);
		// Calling onLoad, as scrolling to the end would, asks for the next page: 8 plus the
		// remaining 5 gives all 13.
		list.onLoad();
		assertTrue(waitFor(() -> count(houses) == 13));
		main.findViewById(R.id.img_houses_search).performClick();
		((EditText) houses.getView().findViewById(R.id.et_search_key)).setText("石城");
		houses.getView().findViewById(R.id.btn_ok).performClick();
		// Submitting the key asks the server for matching houses; exactly one seeded house
		// matches.
		assertTrue(waitFor(() -> count(houses) == 1));
		// Tapping the row's image starts the detail with that house's id in the "houseId" extra.
		row(list.getRefreshableView(), "石城雅苑").findViewById(R.id.img_tail_header).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(HouseDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(113, open.getIntExtra("houseId", 0));
	}

	@Test
	public void anEmptySearchIsRefusedAndTheLastPageShowsAtOnceOnTheNextStart() {
		MainActivity main = AppTests.launch(MainActivity.class);
		assertTrue(waitFor(() -> count(houses(main)) == 8));
		main.findViewById(R.id.img_houses_search).performClick();
		// Submitting with no key entered is refused with a toast; the idle lets the toast show
		// before it is read.
		houses(main).getView().findViewById(R.id.btn_ok).performClick();
		AppTests.idle(100);
		assertEquals("请输入关键字", AppTests.latestToast());
		main.finish();
		// The relaunch comes right after finishing, so the count below has no time to wait for a
		// server answer.
		MainActivity again = AppTests.launch(MainActivity.class);
		assertEquals(8, houses(again).getCount()); // from the request cache, before any answer
	}
}
