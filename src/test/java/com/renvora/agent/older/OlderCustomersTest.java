/*
 * Drives the older customers tab and customer news screens under Robolectric against a freshly
 * seeded server, with each test first logged in as the default agent. Screens are read by
 * flattening their visible texts into one string with OlderSteps.shown. A move to another screen
 * is followed by taking the intent the current activity started, checking its target class and
 * launching that class with it. Server answers arrive asynchronously, so expected texts are polled
 * with AppTests.waitFor before the assertions that depend on them.
 */
package com.renvora.agent.older;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.CustomerDetailActivity;
import com.renvora.agent.ui.CustomerNewsActivity;
import com.renvora.agent.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renvora.agent.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the agent's customers on the older main screen, their detail and the customer news. */
@RunWith(RobolectricTestRunner.class)
public class OlderCustomersTest {

	@Before
	public void setUp() {
		// The server is reset before logging in, so each test sees the same seeded customers and
		// unread counts whatever an earlier test changed.
		AppTests.freshServer();
		OlderSteps.login();
	}

	/**
	 * Reads the activity's whole window, so an assertion can look for any visible label on the
	 * screen.
	 */
	static String shown(Activity activity) {
		return OlderSteps.shown(activity.getWindow().getDecorView());
	}

	/** The list's row showing the text, clicked as a tap on it would. */
	static void tapRow(ListView list, String text) {
		// Only the rows currently laid out are children, so a row outside them is not found and
		// ends in the AssertionError below.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (OlderSteps.shown(list.getChildAt(i)).contains(text)) {
				// The adapter position is the first visible position plus the child index; for
				// example, child 2 with the list scrolled to item 5 is item 7.
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + OlderSteps.shown(list));
	}

	static <T extends Activity> T open(Activity from, Class<T> cls) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started screen
		// can be opened this way only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return AppTests.launch(cls, next);
	}

	@Test
	public void theAgentsCustomersAreSearchedAndOpenWithTheirWishedHouses() {
		MainActivity main = AppTests.launch(MainActivity.class);
		main.findViewById(R.id.tab_rb_b).performClick();
		// The tab loads its customers asynchronously, so one expected name is awaited before the
		// others are checked against the same list.
		assertTrue(waitFor(() -> shown(main).contains("周杰")));
		// The list must hold these seeded customers and leave out the seeded one that is not
		// expected here.
		assertTrue(shown(main).contains("刘洋") && shown(main).contains("孙丽") && !shown(main).contains("吴芳"));
		AppTests.settle(); // the tab's own refreshes answered
		main.findViewById(R.id.ll_customers_search).performClick();
		AppTests.settle(); // opening the box clears it, which asks for the whole list: let that answer, as a user's typing would
		EditText key = (EditText) main.findViewById(R.id.search_view_tag).findViewById(R.id.actvSearch);
		key.setText("刘");
		AppTests.settle();
		// The filtered answer has replaced the full list once a name that does not match the key
		// is gone.
		assertTrue(waitFor(() -> !shown(main).contains("周杰")));
		View customers = main.findViewById(R.id.fl_customers_content);
		tapRow(((ListView) customers.findViewById(R.id.ptrListView).findViewById(android.R.id.list)), "刘洋");
		CustomerDetailActivity detail = open(main, CustomerDetailActivity.class);
		// The detail loads its own data after opening, so its fields are awaited before its wished
		// houses are checked.
		assertTrue(waitFor(() -> shown(detail).contains("13912345001")));
		assertTrue(shown(detail), shown(detail).contains("玄武华府") && shown(detail).contains("金融城壹号"));
	}

	@Test
	public void theCustomerNewsOpenTheCustomerAndAreMarkedRead() {
		MainActivity main = AppTests.launch(MainActivity.class);
		main.findViewById(R.id.tab_rb_b).performClick();
		// The title's left area gets its children only once the tab is shown, so its first child
		// exists only after this wait.
		assertTrue(waitFor(() -> ((ViewGroup) main.findViewById(R.id.llLeft)).getChildCount() > 0));
		((ViewGroup) main.findViewById(R.id.llLeft)).getChildAt(0).performClick();
		CustomerNewsActivity news = open(main, CustomerNewsActivity.class);
		assertTrue(waitFor(() -> shown(news).contains("客户周杰的报备未通过")));
		// The customer news list holds no house news.
		assertFalse(shown(news).contains("石城雅苑新推"));
		tapRow(news.findViewById(android.R.id.list), "客户周杰的报备未通过");
		// The tap starts the detail asynchronously; peekNextStartedActivity checks for it without
		// taking it off the queue, which open then does.
		assertTrue(waitFor(() -> shadowOf(news).peekNextStartedActivity() != null));
		CustomerDetailActivity detail = open(news, CustomerDetailActivity.class);
		assertTrue(waitFor(() -> shown(detail).contains("周杰")));
		news.finish();
		CustomerNewsActivity again = AppTests.launch(CustomerNewsActivity.class);
		// Relaunching the news screen must bring the unread customer news count kept in
		// UserSpManager down to zero, because the news was opened.
		assertTrue(waitFor(() -> UserSpManager.getInstance(again).getCusNewsUnreadNum() == 0));
	}
}
