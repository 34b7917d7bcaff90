/*
 * Tests the notices for a signed-in agent: the unread mark on the mine tab, the notice list that
 * the tab's row opens, and one notice's detail screen. setUp resets the server and signs in
 * through LegacyMineTabTest.signIn, and the test reuses that class's shown and clickRow helpers.
 * The mark is checked before and after the row is opened, with a pause and resume in between to
 * refresh the tab.
 */
package com.renvora.agent.older;

import android.view.View;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.ui.AfficheActivity;
import com.renvora.agent.ui.AfficheDetailActivity;
import com.renvora.agent.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;

import static com.renvora.agent.older.LegacyMineTabTest.clickRow;
import static com.renvora.agent.older.LegacyMineTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's notices: the city's list, one notice's detail, and the mine tab's unread mark. */
@RunWith(RobolectricTestRunner.class)
public class LegacyNoticesTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
		LegacyMineTabTest.signIn();
	}

	@Test
	public void theCitysNoticesOpenOneByOneAndAreMarkedRead() {
		// Built with an ActivityController instead of AppTests.launch, so the same main screen can
		// be paused and resumed later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.tab_rb_c).performClick();
		// The mark's view does not exist until the tab's content is inflated, so the test waits
		// for it before reading its visibility.
		assertTrue(AppTests.waitFor(() -> main.findViewById(R.id.mine_affiche_news) != null));
		assertEquals(View.VISIBLE, main.findViewById(R.id.mine_affiche_news).getVisibility());
		main.findViewById(R.id.fragment_mine_affiche).performClick();
		// The started intent is kept and later used to launch the list, so the list gets the
		// extras that the tab sends.
		Intent open = shadowOf(main).getNextStartedActivity();
		// Resuming refreshes the tab; after the notices were opened, the mark is expected to be
		// gone.
		controller.pause().resume();
		assertEquals(View.GONE, main.findViewById(R.id.mine_affiche_news).getVisibility());

		AfficheActivity notices = AppTests.launch(AfficheActivity.class, open);
		assertTrue(AppTests.waitFor(() -> shown(notices).contains("石城雅苑加推")));
		assertTrue(shown(notices), shown(notices).contains("经纪人积分商城上新 | 2025-05-06 09:00:00 | 积分商城上新家居好物，快来兑换。"));
		// This notice must not be listed for the signed-in account's city.
		assertFalse(shown(notices).contains("江北嘴江景开盘"));
		// clickRow fires the list's item click, which is expected to start the detail screen; its
		// intent is then used to launch that screen.
		assertTrue(clickRow(notices.getWindow().getDecorView(), "石城雅苑加推"));
		Intent next = shadowOf(notices).getNextStartedActivity();
		assertEquals(AfficheDetailActivity.class.getName(), next.getComponent().getClassName());
		AfficheDetailActivity detail = AppTests.launch(AfficheDetailActivity.class, next);
		assertTrue(AppTests.waitFor(() -> shown(detail).contains("石城雅苑加推86㎡两室，首付三成。")));
		assertTrue(shown(detail).contains("公告详情"));
	}
}
