/*
 * Tests the splash start, login, registration and password reset against a fresh server. The
 * located city is passed through a system property that the location client reads, and it is
 * cleared after each test. Private helpers wrap the user and system stores, string resources, text
 * entry and a click that waits for a new toast. OlderSteps supplies the login and text collection
 * used by the later steps.
 */
package com.renvora.agent.older;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.baidu.location.LocationClient;
import com.caldador.core.utils.SPUtil;
import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.bean.StoreBean;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.LoginActivity;
import com.renvora.agent.ui.MainActivity;
import com.renvora.agent.ui.MineInfoForgetPwdActivity;
import com.renvora.agent.ui.RegisterActivity;
import com.renvora.agent.ui.SelectCityActivity;
import com.renvora.agent.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.renvora.agent.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the older start, login, registration and password reset against the server's accounts. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
	}

	@After
	public void tearDown() {
		// A system property is shared by the whole JVM, so clearing it keeps a located city out of
		// later tests.
		System.clearProperty(LocationClient.PROP_CITY);
	}

	private static UserSpManager user() {
		return UserSpManager.getInstance(RuntimeEnvironment.getApplication());
	}

	private static SysSpManager sys() {
		return SysSpManager.getInstance(RuntimeEnvironment.getApplication());
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Clicks the button and waits for a new toast. */
	private static String toast(Activity a, int button) {
		// The wait ends when a non-null toast differs from the one before the click. Its result is
		// not asserted, so when the same text repeats, the wait runs out and that text is still
		// returned.
		String before = AppTests.latestToast();
		a.findViewById(button).performClick();
		waitFor(() -> AppTests.latestToast() != null && !AppTests.latestToast().equals(before));
		return AppTests.latestToast();
	}

	private static void text(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String started(Activity a) {
		return AppTests.nextStarted(a);
	}

	@Test
	public void theStartTakesTheLocatedCityWhenItIsOpenAndThenOpensTheMainScreen() {
		System.setProperty(LocationClient.PROP_CITY, "重庆");
		// The splash stores both a city id and the located name in the system store.
		assertEquals(MainActivity.class.getName(), started(AppTests.launch(SplashActivity.class)));
		assertEquals("173", sys().getLocaltion()); // no list of open cities yet: the code's default city
		assertEquals("重庆", sys().getBaiduLocation());
		GridView cities = AppTests.launch(SelectCityActivity.class).findViewById(R.id.gv_city); // loads the open cities
		// The adapter is set once the answer with the open cities has arrived, so the next start
		// can match against them.
		assertTrue(waitFor(() -> cities.getAdapter() != null));
		// On this start the located city is found among the open ones, so its id and name are
		// stored.
		assertEquals(MainActivity.class.getName(), started(AppTests.launch(SplashActivity.class)));
		assertEquals("179", sys().getLocaltion());
		assertEquals("重庆", sys().getCityName());
		System.clearProperty(LocationClient.PROP_CITY); // locating fails: the main screen opens all the same
		assertEquals(MainActivity.class.getName(), started(AppTests.launch(SplashActivity.class)));
	}

	@Test
	public void loginKeepsTheAgentAndShowsWhatIsWrong() {
		LoginActivity login = AppTests.launch(LoginActivity.class);
		// The offer text comes from the server; waiting for it makes sure the screen's startup
		// request has answered first.
		assertTrue(waitFor(() -> OlderSteps.shown(login.getWindow().getDecorView()).contains("首单推荐成交额外奖励500元")));
		// Empty fields give the account prompt. A 7-digit number then fails the format check, and
		// only a well-formed phone with a wrong password reaches the server, whose message is
		// shown.
		assertEquals(string(R.string.login_input_account), toast(login, R.id.bt_login));
		text(login, R.id.login_etUsername, "1380000");
		text(login, R.id.login_etPassword, "123456");
		assertEquals(string(R.string.mobile_format_error), toast(login, R.id.bt_login));
		text(login, R.id.login_etUsername, AppTests.PHONE);
		text(login, R.id.login_etPassword, "654321");
		assertEquals("密码错误", toast(login, R.id.bt_login));
		text(login, R.id.login_etPassword, AppTests.PASSWORD);
		assertEquals("登陆成功", toast(login, R.id.bt_login));
		// Success finishes the login screen and stores id 1001 and the shop name.
		assertTrue(login.isFinishing());
		assertEquals(1001, user().getUserId());
		assertEquals("新街口店", user().getUShopName());
		// The start of the forgotten-password screen is still recorded while the login screen is
		// finishing.
		login.findViewById(R.id.password_forget).performClick();
		assertEquals(MineInfoForgetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registrationNeedsTheTextedCodeAShopAndTwoEqualPasswords() {
		LoginActivity login = AppTests.launch(LoginActivity.class);
		login.findViewById(R.id.bt_toregist).performClick();
		RegisterActivity register = AppTests.launch(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
		assertTrue(waitFor(() -> OlderSteps.shown(register.getWindow().getDecorView()).contains("首单推荐成交额外奖励500元"))); // the server's offer
		text(register, R.id.register_etUsername, "钱七");
		text(register, R.id.register_etmobile, "13800000099");
		register.findViewById(R.id.tv_get_code).performClick();
		// Requesting the code stores it under "auth_code" in SPUtil; the test reads it from there
		// instead of from a text message.
		assertTrue(waitFor(() -> new SPUtil(register).getString("auth_code") != null));
		// A value that cannot equal the stored code.
		text(register, R.id.register_auth_code, "000000x");
		assertEquals(string(R.string.register_user_auth_code_error), toast(register, R.id.bt_register));
		text(register, R.id.register_auth_code, new SPUtil(register).getString("auth_code"));
		// With the code accepted, the missing shop is reported next.
		assertEquals("请选择您所在的门店", toast(register, R.id.bt_register));
		StoreBean shop = new StoreBean(); // as the shops screen hands it back (OlderShopsTest)
		shop.setUshopid(303);
		shop.setUshopname("河西店");
		shop.setUcompanyname("金陵置业");
		register.findViewById(R.id.register_llShop).performClick();
		Intent pick = shadowOf(register).getNextStartedActivity();
		// The shop comes back through receiveResult with result code 102 and the StoreBean under
		// "store", answering the intent that the shop row started.
		shadowOf(register).receiveResult(pick, 102, new Intent().putExtra("store", shop));
		text(register, R.id.register_etpwd1, "abc123");
		text(register, R.id.register_etpwd2, "abc124");
		// Different passwords are refused before the account is created.
		assertEquals(string(R.string.register_user_pwd_not_equal), toast(register, R.id.bt_register));
		text(register, R.id.register_etpwd2, "abc123");
		assertEquals("注册成功", toast(register, R.id.bt_register));
		// The new account gets an id above 1005. Clearing the store and logging in again shows
		// that the server kept the chosen shop.
		assertTrue(user().getUserId() > 1005);
		user().clear();
		OlderSteps.login("13800000099", "abc123");
		assertEquals("河西店", user().getUShopName());
	}

	@Test
	public void aForgottenPasswordIsReplacedByATextedOne() {
		MineInfoForgetPwdActivity forget = AppTests.launch(MineInfoForgetPwdActivity.class);
		// An empty phone gets the hint resource as a toast and an unknown number the server's
		// message. The known phone gets a new password, and the screen finishes.
		assertEquals(string(R.string.mine_forget_input_phone_hint), toast(forget, R.id.mine_info_forget_pwd_yanzheng));
		text(forget, R.id.mine_info_forget_pwd_edit_text_phone, "13800000098");
		assertEquals("该手机号未注册", toast(forget, R.id.mine_info_forget_pwd_yanzheng));
		text(forget, R.id.mine_info_forget_pwd_edit_text_phone, AppTests.PHONE);
		assertEquals("密码已经修改，短信稍后就到，请稍等", toast(forget, R.id.mine_info_forget_pwd_yanzheng));
		assertTrue(forget.isFinishing());
		// The old password stops working after the reset.
		OlderSteps.login(AppTests.PHONE, AppTests.PASSWORD);
		assertEquals("密码错误", AppTests.latestToast());
	}
}
