/*
 * Drives the login screen under Robolectric, with the server state reset before each test. One
 * test follows a good login through to the city picker. It then checks the stored user, the push
 * alias written under the JPushInterface log tag, and the device record the server kept. The other
 * tests cover password masking, the validation and failure toasts, and the press-back-twice exit.
 * RegisterTest also calls the shared submit helper to log in with a phone it has just registered.
 */
package com.renvora.agent.account;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.activity.house.ChooseCityActivity;
import com.renvora.agent.ui.activity.mine.LoginActivity;
import com.renvora.agent.ui.view.CusEditText;
import com.renvora.agent.ui.view.InputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		// Every test starts from freshly reset server data, so a login or device record made in
		// one test is never seen by another.
		AppTests.freshServer();
	}

	/** Opens the login screen, fills phone and password and taps the button. */
	static LoginActivity submit(String phone, String pwd) {
		LoginActivity login = AppTests.launch(LoginActivity.class);
		((InputEditText) login.findViewById(R.id.input_account)).setText(phone);
		((CusEditText) login.findViewById(R.id.input_pass)).setText(pwd);
		// A bad field is toasted at once, while a valid pair goes to the server. Callers therefore
		// either read the toast right away or wait for the result to arrive.
		login.findViewById(R.id.btn_submit).performClick();
		return login;
	}

	/** No city yet: the README's account logs in, is stored, logged and aliased, and the city picker opens. */
	@Test
	public void readmeAccountLogsInAndOpensTheCityPicker() throws Exception {
		LoginActivity login = submit(AppTests.PHONE, AppTests.PASSWORD);
		Intent[] next = new Intent[1];
		// The lambda writes into a one-element array because a captured local must be effectively
		// final. The saved intent is then checked for its target class and its flag extra.
		assertTrue(AppTests.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
		assertEquals(ChooseCityActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("0", next[0].getStringExtra("flag"));
		assertTrue(login.isFinishing());
		XFXApplication app = XFXApplication.getInstance();
		assertEquals("1001", app.getUserModel().getUserId());
		assertEquals("张伟", app.getUserModel().getUserName());
		assertTrue(app.isLogin());
		// The alias must end with city0_user1001. The city part is 0 because no city is stored
		// yet, and 1001 is the user id asserted just above.
		assertTrue(AppTests.waitFor(() -> ShadowLog.getLogsForTag("JPushInterface").stream()
				.anyMatch(l -> l.msg.endsWith("city0_user1001"))));
		// Inbox reads the device list out of the server's private store, since no response shows
		// it. The record is matched on its agentAccount entry.
		assertTrue(AppTests.waitFor(() -> Inbox.deviceLog().stream().anyMatch(e -> AppTests.PHONE.equals(e.get("agentAccount")))));
	}

	@Test
	public void passwordStartsMaskedAndTheBoxShowsIt() {
		LoginActivity login = AppTests.launch(LoginActivity.class);
		EditText pwd = (EditText) login.findViewById(R.id.input_pass).findViewById(R.id.et_input);
		CheckBox show = (CheckBox) login.findViewById(R.id.input_pass).findViewById(R.id.cb_pwd);
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		// Ticking the box must remove the password masking, and unticking it must bring the
		// masking back.
		show.setChecked(true);
		assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		show.setChecked(false);
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void emptyFieldsWrongPasswordAndNoNetworkShowTheCodesMessages() {
		submit("", AppTests.PASSWORD);
		assertEquals("请输入正确的手机号", AppTests.latestToast());
		submit(AppTests.PHONE, "");
		assertEquals("请输入密码", AppTests.latestToast());
		// A wrong password does reach the server. The server's own message is toasted first and
		// the generic failure toast comes last. No user is stored, the screen stays open and no
		// next screen starts.
		LoginActivity login = submit(AppTests.PHONE, "654321");
		assertTrue(AppTests.waitFor(() -> "登录失败".equals(AppTests.latestToast())));
		assertTrue(ShadowToast.showedToast("密码错误"));
		assertNull(XFXApplication.getInstance().getUserModel());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		// With no active network, the next submit fails with the network error toast even though
		// the credentials are correct.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		login = submit(AppTests.PHONE, AppTests.PASSWORD);
		assertTrue(AppTests.waitFor(() -> "网络错误".equals(AppTests.latestToast())));
		assertNull(XFXApplication.getInstance().getUserModel());
	}

	/** Back once only warns; a second back within 2 s leaves, one after 2 s warns again. */
	@Test
	public void backTwiceLeaves() {
		LoginActivity login = AppTests.launch(LoginActivity.class);
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", AppTests.latestToast());
		// Idling 2100 ms runs past the 2 s window. So the next back press only warns again, and
		// the press after it, inside the new window, finishes the activity.
		AppTests.idle(2100);
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(login.isFinishing());
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
	}
}
