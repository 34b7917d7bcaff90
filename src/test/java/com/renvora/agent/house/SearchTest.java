/*
 * Tests the search screen as the home tab's search bar opens it, built through an
 * ActivityController so a test can pause and resume it. Typing a key shows an
 * EasySearchResultFragment in android.R.id.content, and a picked result opens the block's detail
 * and is added to a history list. That history is shown only when the search box is empty and
 * something has been kept. A blank key shows no results, and an unknown name shows the no-result
 * text.
 */
package com.renvora.agent.house;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.ui.activity.house.BlockDetailActivity;
import com.renvora.agent.ui.activity.house.SearchHistoryActivity;
import com.renvora.agent.ui.fragment.EasySearchResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
	}

	/** The search screen as the home tab's search bar opens it. */
	private ActivityController<SearchHistoryActivity> openSearch() {
		MainActivity main = AppTests.launch(MainActivity.class);
		main.findViewById(R.id.tv_search).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchHistoryActivity.class.getName(), next.getComponent().getClassName());
		// Built from the intent the bar started, so the screen gets the same extras as in the app.
		return Robolectric.buildActivity(SearchHistoryActivity.class, next).setup();
	}

	private static EasySearchResultFragment results(SearchHistoryActivity search) {
		// Null until a search has placed the results fragment.
		return (EasySearchResultFragment) search.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private static String history(SearchHistoryActivity search) {
		return AppTests.texts(search.findViewById(R.id.lv_history));
	}

	@Test
	public void aNameListsMatchesAndThePickOpensTheBlockAndIsKept() {
		ActivityController<SearchHistoryActivity> controller = openSearch();
		SearchHistoryActivity search = controller.get();
		// Nothing has been picked yet, so the history block is hidden.
		assertEquals(View.GONE, search.findViewById(R.id.layout_history).getVisibility());
		// Typing alone runs the search; the button is not pressed.
		search.et_search.setText("华府");
		AppTests.waitFor(() -> results(search) != null && results(search).getAdapter().getCount() > 0);
		ListView list = results(search).getListview().getListview();
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(AppTests.texts(list).contains("玄武华府"));
		// Picking the row opens block 101 and adds it to the history.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(BlockDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("blockId"));

		// An empty key plus a pause and resume brings back the history view, now listing the pick.
		search.et_search.setText("");
		controller.pause().resume();
		AppTests.idle(300);
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_history).getVisibility());
		assertTrue(history(search), history(search).contains("玄武华府"));
		ListView lv = (ListView) search.findViewById(R.id.lv_history);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals("101", shadowOf(search).getNextStartedActivity().getStringExtra("blockId"));
		// Clearing empties the history and hides its block again.
		search.findViewById(R.id.layout_clear).performClick();
		assertEquals(View.GONE, search.findViewById(R.id.layout_history).getVisibility());
		assertEquals("", history(search));
	}

	@Test
	public void anEmptyKeySearchesNothingAndAnUnknownNameSaysNoResult() {
		SearchHistoryActivity search = openSearch().get();
		// A key of only spaces counts as empty: pressing search adds no results fragment.
		search.et_search.setText("   ");
		search.findViewById(R.id.btn_search).performClick();
		AppTests.idle(500);
		assertNull(results(search));
		// An unknown name still shows the fragment, with the no-result text and zero rows.
		search.et_search.setText("不存在的楼盘");
		AppTests.waitFor(() -> results(search) != null && AppTests.texts(results(search).getView()).contains("暂无搜索结果"));
		assertTrue(AppTests.texts(results(search).getView()).contains("暂无搜索结果"));
		assertEquals(0, results(search).getAdapter().getCount());
	}
}
