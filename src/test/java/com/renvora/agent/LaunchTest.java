/*
 * Checks where the splash screen leads. nextScreen builds a SplashActivity and steps the main
 * looper 100 ms at a time, at most ten times, until the splash starts an activity, then returns
 * that activity's class name.
 */
package com.renvora.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static String nextScreen() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 10 && next == null; i++) {
			next = Start.step(splash);
		}
		return next.getComponent().getClassName();
	}

	@Test
	public void firstRunShowsTheGuideOnceThenTheAdvert() throws Exception {
		assertEquals(GuideActivity.class.getName(), nextScreen());
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.vp_guide_Pager)).setCurrentItem(3, false);
		guide.findViewById(R.id.btnExperience).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Within the same test, after the guide's button has been used, a second splash run is
		// expected to lead to the advert rather than the guide.
		assertEquals(AdvertisementActivity.class.getName(), nextScreen());
	}

	@Test
	public void withoutNetworkTheMainScreenOpens() throws Exception {
		// With the first-run flag off and no active network, the splash is expected to open the
		// main screen.
		XFXApplication.getInstance().setIsFirst(false);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(MainActivity.class.getName(), nextScreen());
	}
}
