/*
 * Signs in, then launches three screens that nothing in the app opens, checking that each is
 * registered and starts. The screen named TestActivity must load and show a notice title, and the
 * other two must not be finishing right after launch.
 */
package com.renvora.agent.older;

import com.renvora.agent.AppTests;
import com.renvora.agent.receiver.MyGridActivity;
import com.renvora.agent.ui.DealBonusDetail;
import com.renvora.agent.ui.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renvora.agent.older.LegacyMineTabTest.shown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older screens nothing in the app opens: each is registered and starts. */
@RunWith(RobolectricTestRunner.class)
public class LegacyOtherScreensTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
		LegacyMineTabTest.signIn();
	}

	@Test
	public void theUnreachedScreensStart() {
		TestActivity test = AppTests.launch(TestActivity.class);
		// The first argument is the failure message, so a failure prints what the screen showed.
		assertTrue(shown(test), AppTests.waitFor(() -> shown(test).contains("石城雅苑加推")));
		assertFalse(AppTests.launch(MyGridActivity.class).isFinishing());
		assertFalse(AppTests.launch(DealBonusDetail.class).isFinishing());
	}
}
