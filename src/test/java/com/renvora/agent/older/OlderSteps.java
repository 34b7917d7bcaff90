package com.renvora.agent.older;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.LoginActivity;

import static org.junit.Assert.assertTrue;

/** Steps the older screens' tests share: their own login, and what a view tree shows. */
final class OlderSteps {
	private OlderSteps() {
	}

	/** Logs in through the older login screen, which keeps the login in UserSpManager. */
	static LoginActivity login(String phone, String password) {
		LoginActivity login = AppTests.launch(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_etUsername)).setText(phone);
		((EditText) login.findViewById(R.id.login_etPassword)).setText(password);
		String before = AppTests.latestToast();
		login.findViewById(R.id.bt_login).performClick();
		AppTests.waitFor(() -> login.isFinishing() || AppTests.latestToast() != null && !AppTests.latestToast().equals(before));
		return login;
	}

	static void login() {
		login(AppTests.PHONE, AppTests.PASSWORD);
		assertTrue(UserSpManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getUserId() == 1001);
	}

	/** Lays the list out tall enough for all its rows, as scrolling through it would show them. */
	static ListView tall(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 6000);
		return list;
	}

	/** The texts of the shown views only, joined by " | ". */
	static String shown(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
