/*
 * Checks the main tabbed screen after setUp has logged in. Each tab button must select itself and
 * show its own screen filled with server data. The waiting screen must also launch.
 */
package com.renvora.agent.account;

import android.view.View;
import android.view.ViewGroup;

import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.WaittingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		// Logging in first gives the main screen a user whose data it can fetch.
		AppTests.login();
	}

	/** The texts of the tab screen showing now (the others are kept, hidden). */
	static String shownTab(MainActivity main) {
		ViewGroup container = (ViewGroup) main.findViewById(R.id.main_container);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < container.getChildCount(); i++) {
			View tab = container.getChildAt(i);
			// Hidden tabs stay attached to the container, so only a child that is visible and has
			// a height above zero counts as the shown one.
			if (tab.getVisibility() == View.VISIBLE && tab.getHeight() > 0) {
				out.append(AppTests.texts(tab));
			}
		}
		return out.toString();
	}

	/** Each tab, touched, shows its own screen filled from the server (blocks, customers, notices, profile). */
	@Test
	public void eachTabShowsItsScreenWithServerData() {
		MainActivity main = AppTests.launch(MainActivity.class);
		int[] tabs = { R.id.tab_client, R.id.tab_message, R.id.tab_mine, R.id.tab_home };
		String[] shown = { "刘洋", "石城雅苑新推两室户型", "张伟", "玄武华府" };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			String text = shown[i];
			// The failure message includes both the expected text and what was shown, so a wrong
			// tab can be told apart from slow loading.
			assertTrue(text + " in " + shownTab(main), AppTests.waitFor(() -> shownTab(main).contains(text)));
			assertTrue(main.findViewById(tabs[i]).isSelected());
		}
		main.findViewById(R.id.tab_message).performClick();
		// Going back to the message tab must show its title bar first, so the joined texts begin
		// with the bar's parts.
		assertTrue(AppTests.waitFor(() -> shownTab(main).startsWith("‹ | 消息 | "))); // the bar's title
	}

	@Test
	public void waitingScreenLaunches() {
		assertTrue(AppTests.launch(WaittingActivity.class).findViewById(android.R.id.content).isShown());
	}
}
