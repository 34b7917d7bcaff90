package com.renvora.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): boots the app under Robolectric as Android would — the
 * Application from the manifest, then the launcher activity, then each activity that the showing
 * one starts — and prints every screen as it opens, until the flow rests (no new screen for 10 s).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		StubServer.start();
		Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(current);
		for (int quiet = 0; quiet < 100; quiet++) {
			Intent next = step(current);
			if (next != null) {
				current = open(next);
				print(current);
				quiet = 0;
			}
		}
		System.out.println("== rests on " + current.getClass().getName());
	}

	/** Runs the main looper 100 ms (and lets background requests run), then returns a started intent. */
	static Intent step(Activity current) throws InterruptedException {
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return shadowOf(current).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + activity.getClass().getName() + texts);
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
