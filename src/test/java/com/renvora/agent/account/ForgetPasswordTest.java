/*
 * Runs the password-reset screen end to end. reset fills in the phone number, asks for a code,
 * waits until the code button's label changes, then types the code, the password twice, and
 * submits. The tests then use LoginTest.submit to see which password the server accepts
 * afterwards.
 */
package com.renvora.agent.account;

import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.activity.mine.ForgetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
	}

	/** Asks for a code, types it (or another) and the new password twice, and submits. */
	static ForgetPasswordActivity reset(String phone, String codeTyped, String pwd) throws Exception {
		ForgetPasswordActivity a = AppTests.launch(ForgetPasswordActivity.class);
		RegisterTest.fill(a, R.id.input_account, phone);
		TextView getCode = (TextView) a.findViewById(R.id.tv_get_code);
		// The label is read before the click, so any later change to it marks the code request as
		// handled.
		String label = getCode.getText().toString();
		getCode.performClick();
		assertTrue(AppTests.waitFor(() -> !label.equals(getCode.getText().toString())));
		// A null codeTyped means the code the server sent to this phone, read through Inbox.code.
		RegisterTest.fill(a, R.id.input_code, codeTyped == null ? Inbox.code(phone) : codeTyped);
		RegisterTest.fill(a, R.id.input_pass, pwd);
		RegisterTest.fill(a, R.id.input_comfire_pass, pwd);
		a.findViewById(R.id.btn_submit).performClick();
		return a;
	}

	@Test
	public void newPasswordIsTheOneTheNextLoginAccepts() throws Exception {
		ForgetPasswordActivity a = reset(AppTests.PHONE, null, "newpass");
		assertTrue(AppTests.waitFor(a::isFinishing));
		LoginTest.submit(AppTests.PHONE, AppTests.PASSWORD);
		// The old password has to fail before the new one is tried.
		assertTrue(AppTests.waitFor(() -> "登录失败".equals(AppTests.latestToast())));
		LoginTest.submit(AppTests.PHONE, "newpass");
		assertTrue(AppTests.waitFor(() -> XFXApplication.getInstance().getUserModel() != null));
	}

	@Test
	public void wrongCodeAndUnregisteredPhoneAreRefused() throws Exception {
		ForgetPasswordActivity a = reset(AppTests.PHONE, "000000x", "newpass");
		// This is checked at once, without waitFor, so the toast must already be shown when the
		// submit click returns.
		assertEquals("请输入正确的验证码", AppTests.latestToast());
		ForgetPasswordActivity b = reset("13900000009", null, "newpass");
		assertTrue(AppTests.waitFor(() -> "该手机号未注册".equals(AppTests.latestToast())));
		// Neither refused reset closes its screen.
		assertFalse(a.isFinishing() || b.isFinishing());
		// The original password still logs in, so neither refused reset changed the account.
		LoginTest.submit(AppTests.PHONE, AppTests.PASSWORD);
		assertTrue(AppTests.waitFor(() -> XFXApplication.getInstance().getUserModel() != null));
	}
}
