package com.renvora.agent.account;

import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvora.agent.AdvertisementActivity;
import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.activity.mine.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
	private static final String START_IMAGE = "http://app.agent-service.example:8522/img/start.png";

	@Before
	public void setUp() {
		AppTests.freshServer();
		// frames only as the clock moves, so the skip label's 1 s ticks can be watched
		ShadowChoreographer.setPaused(true);
	}

	/** The seed's start image is fetched, the skip label counts down, then login opens (no user stored). */
	@Test
	public void showsTheServersStartImageCountsDownThenOpensLogin() {
		AdvertisementActivity ad = AppTests.launch(AdvertisementActivity.class);
		TextView skip = (TextView) ad.findViewById(R.id.tv_jump_advertisement);
		AppTests.idle(1100);
		assertEquals("跳过广告(4)", skip.getText().toString());
		AppTests.idle(3000);
		assertEquals("跳过广告(1)", skip.getText().toString());
		assertTrue(ImageLoader.getInstance().getDiskCache().get(START_IMAGE).isFile());
		assertEquals(173, XFXApplication.getInstance().getLocationId());
		assertNull(shadowOf(ad).getNextStartedActivity());
		assertEquals(LoginActivity.class.getName(), AppTests.nextStarted(ad));
		assertTrue(ad.isFinishing());
	}

	/** With a user stored, tapping the skip label goes straight to the main screen, and only once. */
	@Test
	public void skipWithAStoredUserOpensTheMainScreen() throws Exception {
		AppTests.login();
		AdvertisementActivity ad = AppTests.launch(AdvertisementActivity.class);
		AppTests.idle(1100);
		ad.findViewById(R.id.tv_jump_advertisement).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		AppTests.idle(5000);
		assertNull(shadowOf(ad).getNextStartedActivity());
	}
}
