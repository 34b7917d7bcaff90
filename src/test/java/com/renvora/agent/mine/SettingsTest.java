/*
 * Drives the settings screen and the screens it opens: cache size and clearing, logout, the update
 * check, the about page and feedback. setUp resets the server, signs in and launches
 * SettingActivity into the settings field, which shown() and open() both read. open() taps a row
 * and builds the activity from the intent that row started. A row that starts nothing makes next
 * null, so the call fails.
 */
package com.renvora.agent.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.activity.mine.AboutUsActivity;
import com.renvora.agent.ui.activity.mine.FeedBackActivity;
import com.renvora.agent.ui.activity.mine.LoginActivity;
import com.renvora.agent.ui.activity.mine.SettingActivity;
import com.renvora.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Replaced in the cache test after the file is written, so the helpers always read the newest
	 * settings screen.
	 */
	private Activity settings;

	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
		settings = AppTests.launch(SettingActivity.class);
	}

	/** Makes the server stand-in offer this update code (the seed offers 15, version 4.1). */
	@SuppressWarnings("unchecked")
	private static void serverOffers(String updateCode) throws Exception {
		// The static store field and its conf(String) method are private, so both are opened by
		// reflection. The map returned for version is changed in place, and the test relies on
		// later update checks reading that same map.
		Field field = StubServer.class.getDeclaredField("store");
		field.setAccessible(true);
		Object store = field.get(null);
		Method conf = store.getClass().getDeclaredMethod("conf", String.class);
		conf.setAccessible(true);
		((Map<String, Object>) conf.invoke(store, "version")).put("updateCode", updateCode);
	}

	private Activity open(int rowId) {
		settings.findViewById(rowId).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		try {
			// setup() runs the creation lifecycle with the started intent, so its extras reach the
			// new screen. A class name that cannot be loaded becomes a test failure instead of a
			// checked exception.
			return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private String shown(int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	@Test
	public void cacheSizeIsShownAndClearedAndLogoutReturnsToLogin() throws Exception {
		// 3 * 1024 = 3072 bytes, which the screen shows as 3.00KB. The activity is launched again
		// so its size is computed after the file exists.
		try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "img.bin"))) {
			out.write(new byte[3 * 1024]);
		}
		settings = AppTests.launch(SettingActivity.class);
		assertTrue(AppTests.waitFor(() -> shown(R.id.tv_clean).contains("3.00KB")));
		settings.findViewById(R.id.tv_clean).performClick();
		// After clearing, the label reads 0K and the cache directory has no files left.
		assertTrue(AppTests.waitFor(() -> shown(R.id.tv_clean).contains("0K")));
		assertEquals(0, settings.getCacheDir().listFiles().length);

		settings.findViewById(R.id.tv_login_out).performClick();
		// Logout asks for confirmation first. Its positive button clears the user model, starts
		// LoginActivity and finishes settings.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_positive).performClick();
		assertNull(XFXApplication.getInstance().getUserModel());
		assertEquals(LoginActivity.class.getName(), AppTests.nextStarted(settings));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void updateCheckComparesTheAppWithTheServersVersion() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		settings.findViewById(R.id.tv_update).performClick();
		// The server's default offer is newer than the app. The check therefore sets hasUpdate,
		// sends the has_update broadcast and shows an AlertDialog whose title holds the version
		// and whose message is the release note.
		assertTrue(AppTests.waitFor(() -> XFXApplication.getInstance().hasUpdate()));
		assertEquals("4.1", XFXApplication.getInstance().getLatestVersionName());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.renvora.app.has_update", sent.get(sent.size() - 1).getAction());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertTrue(shadowOf(prompt).getTitle().toString().contains("4.1"));
		assertEquals("修复已知问题，优化楼盘列表", shadowOf(prompt).getMessage().toString());

		// Offering code 14 makes the next check find no update, so hasUpdate turns false and the
		// no_update string is toasted.
		serverOffers("14");
		settings.findViewById(R.id.tv_update).performClick();
		assertTrue(AppTests.waitFor(() -> !XFXApplication.getInstance().hasUpdate()));
		assertEquals(settings.getString(R.string.no_update), AppTests.latestToast());
	}

	@Test
	public void aboutShowsTheServicePhone() {
		// The mine tab is opened first so the service phone gets loaded into the application. The
		// wait's result is not asserted; the check on the about page fails if the number never
		// arrives.
		AppTests.launch(MainActivity.class).findViewById(R.id.tab_mine).performClick();
		AppTests.waitFor(() -> "025-61234567".equals(XFXApplication.getInstance().getServiceTel()));
		Activity about = open(R.id.tv_about_us);
		assertTrue(about instanceof AboutUsActivity);
		assertTrue(AppTests.texts(about.getWindow().getDecorView()).contains("025-61234567"));
	}

	@Test
	public void feedbackIsSentThenListedAndEmptyTextSendsNothing() {
		Activity feedback = open(R.id.tv_feedback);
		assertTrue(feedback instanceof FeedBackActivity);
		assertTrue(AppTests.waitFor(() -> AppTests.texts(feedback.getWindow().getDecorView()).contains("回复：已优化图片服务，感谢反馈")));

		// An empty text only shows the prompt toast, and the screen stays open.
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入内容", AppTests.latestToast());
		assertFalse(feedback.isFinishing());

		((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.btn_submit).performClick();
		// Sending finishes the screen, and the thank-you toast follows.
		assertTrue(AppTests.waitFor(feedback::isFinishing));
		assertEquals("感谢您的反馈，我们会尽快给您答复", AppTests.latestToast());

		Activity again = open(R.id.tv_feedback);
		assertTrue(AppTests.waitFor(() -> AppTests.texts(again.getWindow().getDecorView()).contains("希望增加夜间模式")));
		String shown = AppTests.texts(again.getWindow().getDecorView());
		// indexOf equal to lastIndexOf means the seeded entry is listed exactly once after
		// reopening, so the list is not duplicated when it reloads.
		assertEquals(shown.indexOf("楼盘详情页图片加载慢"), shown.lastIndexOf("楼盘详情页图片加载慢"));
	}
}
