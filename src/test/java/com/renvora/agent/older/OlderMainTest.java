/*
 * Tests the older main screen after a fresh server and a login. It covers key handling, the header
 * city, the unread badges, the district dropdown and the points tab. It also switches cities
 * through SelectCityActivity and checks the version check, which downloads a package and offers to
 * install it. The picker's result is handed to the main screen by hand with receiveResult.
 * Asynchronous server answers are awaited with AppTests.waitFor.
 */
package com.renvora.agent.older;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.ui.MainActivity;
import com.renvora.agent.ui.SelectCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.zip.ZipFile;

import static com.renvora.agent.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the older main screen. */
@RunWith(RobolectricTestRunner.class)
public class OlderMainTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
		OlderSteps.login();
	}

	/** The older main screen, opened as the older splash's goHome() opens it. */
	private static MainActivity fromSplash() {
		MainActivity main = AppTests.launch(MainActivity.class);
		// Waiting for a seeded house name makes sure the first page of houses has arrived before
		// the test reads the screen.
		assertTrue(waitFor(() -> OlderSteps.shown(main.getWindow().getDecorView()).contains("玄武华府")));
		return main;
	}

	@Test
	public void guideOpensTabsWithUnreadCountsAndTheCitysDistricts() {
		MainActivity main = fromSplash();
		// a volume key is left to the system; only back is the screen's own
		assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals("南京市", ((TextView) main.findViewById(R.id.houses_header_city)).getText().toString());
		// the server's unread house and customer news (seed: two of each)
		assertEquals("2", ((TextView) main.findViewById(R.id.floor_news)).getText().toString());
		assertEquals("2", ((TextView) main.findViewById(R.id.cust_news)).getText().toString());
		// the title's arrow drops the city's districts; one narrows the houses to it
		main.findViewById(R.id.llCenter).performClick();
		// The districts appear in a popup window whose content view is a ListView; the latest
		// popup is the one the title just opened.
		ListView districts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("鼓楼区", districts.getItemAtPosition(1));
		// Position 1 is checked and then clicked, so the name asserted and the district chosen are
		// the same item.
		districts.performItemClick(null, 1, 1);
		// The houses are requested again for the district: a house inside it must appear and one
		// outside it must go.
		assertTrue(waitFor(() -> {
			String shown = OlderSteps.shown(main.getWindow().getDecorView());
			return shown.contains("鼓楼宫邸") && !shown.contains("玄武华府");
		}));
		main.findViewById(R.id.tab_rb_c).performClick();
		// The third tab shows the agent's seeded point total.
		assertTrue(waitFor(() -> OlderSteps.shown(main.getWindow().getDecorView()).contains("260分")));
		assertEquals("我的", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void theCitySwitchShowsTheChosenCitysHouses() {
		// The activity is built through a controller rather than AppTests.launch, so the test can
		// pause and resume it after the city result.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.houses_header_city).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
		SelectCityActivity select = AppTests.launch(SelectCityActivity.class, pick);
		GridView grid = select.findViewById(R.id.gv_city);
		// The grid is filled from the server's answer; three cities are seeded.
		assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getCount() == 3));
		grid.performItemClick(null, 1, 1); // 重庆, which has houses
		assertTrue(waitFor(select::isFinishing));
		// Choosing a city stores its code in SysSpManager before the picker finishes.
		assertEquals("179", SysSpManager.getInstance(main).getLocaltion());
		// The picker's result intent is handed to the main screen as the answer to the request it
		// started.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		// Pausing and resuming lets the main screen reload its houses for the stored city.
		controller.pause().resume();
		assertTrue(waitFor(() -> OlderSteps.shown(main.getWindow().getDecorView()).contains("解放碑中心")));
		assertEquals("重庆", ((TextView) main.findViewById(R.id.houses_header_city)).getText().toString());
	}

	@Test
	public void theVersionCheckOffersAndDownloadsTheServersPackage() throws Exception {
		// The download needs mounted external storage, so the shadow reports it as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = AppTests.launch(MainActivity.class);
		// The update dialog shows once the server's version answer arrives; it is recognised by
		// its release note text.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && OlderSteps.shown(
				ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复已知问题")));
		Dialog update = ShadowDialog.getLatestDialog();
		update.findViewById(R.id.btnOK).performClick();
		// The package is saved in external storage's download folder under the offered version's
		// name.
		File apk = new File(Environment.getExternalStorageDirectory(), "download/4.1.apk");
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the intent it takes, since
		// getNextStartedActivity removes it from the queue.
		assertTrue(waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		// Opening the saved file as a zip and finding an entry in it shows that a whole package
		// was written, not just an empty file.
		try (ZipFile zip = new ZipFile(apk)) {
			assertTrue(zip.getEntry("version.properties") != null);
		}
	}
}
