package com.renvora.agent.account;

import android.app.Activity;
import android.content.Intent;

import com.renvora.agent.AdvertisementActivity;
import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.SplashActivity;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.activity.mine.LoginActivity;
import com.renvora.agent.ui.view.CusEditText;
import com.renvora.agent.ui.view.InputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start after the first run, as a person goes through it. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
	}

	/** Opens the screen the given one starts next (as Android would), waiting for it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent[] next = new Intent[1];
		assertTrue(AppTests.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return AppTests.launch(expected, next[0]);
	}

	/** Splash -> advert -> login with the README's account -> main screen (the advert stored city 173). */
	@Test
	public void secondLaunchLeadsThroughAdvertAndLoginToTheMainScreen() {
		XFXApplication.getInstance().setIsFirst(false);
		Activity splash = AppTests.launch(SplashActivity.class);
		LoginActivity login = follow(follow(splash, AdvertisementActivity.class), LoginActivity.class);
		((InputEditText) login.findViewById(R.id.input_account)).setText(AppTests.PHONE);
		((CusEditText) login.findViewById(R.id.input_pass)).setText(AppTests.PASSWORD);
		login.findViewById(R.id.btn_submit).performClick();
		MainActivity main = follow(login, MainActivity.class);
		assertTrue(AppTests.waitFor(() -> MainScreenTest.shownTab(main).contains("玄武华府")));
	}
}
