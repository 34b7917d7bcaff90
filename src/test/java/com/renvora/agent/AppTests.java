package com.renvora.agent;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.UserModel;
import com.renvora.stubserver.StubServer;
import com.caldador.core.view.thread.GetObjThread;
import com.caldador.core.view.util.ReflectUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the server stand-in in its seed state, the README's account, and
 * running the main looper while the app's background requests finish.
 */
public final class AppTests {
	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "123456";

	private AppTests() {
	}

	/** Starts the server stand-in (once) and brings it back to its seed data. */
	public static void freshServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Logs the README's account in through the app's own API and stores it as LoginActivity does. */
	public static UserModel login() throws Exception {
		String body = ServerApis.getInstance().login(PHONE, PASSWORD).getResult();
		UserModel user = (UserModel) ReflectUtil.copy(UserModel.class, new JSONObject(body));
		XFXApplication.getInstance().setLocationId(173);
		XFXApplication.getInstance().setUserModel(user);
		return user;
	}

	/** Runs the main looper (with its clock) until the condition holds, for at most 10 s of real time. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(10);
		}
		return false;
	}

	/**
	 * Waits until the app has no request running (its request threads and loopj requests ended, the
	 * server quiet for 300 ms) and the main looper has handled the answers.
	 */
	public static void settle() {
		waitFor(() -> StubServer.quietFor(300) && Thread.getAllStackTraces().entrySet().stream()
				.noneMatch(e -> e.getKey() instanceof GetObjThread && e.getKey().isAlive()
						|| Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.loopj."))));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the main looper for the given virtual time, letting background requests run meanwhile. */
	public static void idle(long millis) {
		for (long t = 0; t < millis; t += 50) {
			sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T launch(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** The class name of the next activity the given one started, waiting for it up to 10 s. */
	public static String nextStarted(Activity activity) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0] == null ? null : next[0].getComponent().getClassName();
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Every text the view tree shows, joined by " | ". */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The phone's contacts for a test: it answers queries (its own), and nothing is written. */
	public abstract static class ContactsProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
