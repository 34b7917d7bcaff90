/*
 * Walks through registration, which takes two screens. stepOne fills the phone, the texted code,
 * the password and its confirmation on the first screen. chooseShop opens the shop list for a
 * result from the confirmation screen and feeds the answer back by hand. One test registers a new
 * phone end to end and then logs in with it through LoginTest.submit; the others check each
 * refusal by its toast.
 */
package com.renvora.agent.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.adapter.ShopListAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.activity.mine.ChooseShopActivity;
import com.renvora.agent.ui.activity.mine.ConfirmInfoActivity;
import com.renvora.agent.ui.activity.mine.RegisterActivity;
import com.renvora.agent.ui.activity.mine.ServiceAgreementActivity;
import com.renvora.agent.ui.view.InputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * The freshly reset server has no account for this phone, so registering it can succeed.
	 */
	static final String NEW_PHONE = "13900000009";

	@Before
	public void setUp() {
		AppTests.freshServer();
	}

	static void fill(Activity a, int id, String text) {
		((InputEditText) a.findViewById(id)).setText(text);
	}

	/** Step one: phone, the code the server texts, the password twice; ticks the agreement if asked. */
	static RegisterActivity stepOne(String phone, boolean agree, String codeTyped, String confirm) throws Exception {
		RegisterActivity reg = AppTests.launch(RegisterActivity.class);
		fill(reg, R.id.input_account, phone);
		TextView getCode = (TextView) reg.findViewById(R.id.tv_get_code);
		String label = getCode.getText().toString();
		getCode.performClick();
		// The get-code label changes once the request is handled. Waiting for that means the
		// server has stored a code before Inbox.code reads it; before then Map.get would return
		// null.
		assertTrue(AppTests.waitFor(() -> !label.equals(getCode.getText().toString())));
		// A null codeTyped means type the code the server really sent; any other value is typed as
		// given, to test a wrong code.
		fill(reg, R.id.input_code, codeTyped == null ? Inbox.code(phone) : codeTyped);
		// The password is fixed, so any confirm value other than abc123 causes a mismatch.
		fill(reg, R.id.input_pass, "abc123");
		fill(reg, R.id.input_comfire_pass, confirm);
		((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(agree);
		reg.findViewById(R.id.btn_submit).performClick();
		return reg;
	}

	/** Picks a shop on the shop screen and hands the result back to the confirmation screen. */
	static void chooseShop(ConfirmInfoActivity confirm, int group, int child) {
		confirm.findViewById(R.id.ll_choose_shop).performClick();
		// The shop screen must have been started for a result with request code 1. The activity
		// launched below receives that same intent.
		ShadowActivity.IntentForResult started = shadowOf(confirm).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		// getNextStartedActivity reads the same started intent again, this time to check its
		// target class.
		assertEquals(ChooseShopActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		ChooseShopActivity shops = AppTests.launch(ChooseShopActivity.class, started.intent);
		ExpandableListView list = (ExpandableListView) shops.findViewById(R.id.el_listView);
		assertTrue(AppTests.waitFor(() -> list.getExpandableListAdapter() != null));
		ShopListAdapter adapter = (ShopListAdapter) list.getExpandableListAdapter();
		assertEquals("安家地产", adapter.getGroup(0).getCompname());
		assertEquals("A", adapter.getGroup(0).getSortLetters());
		// Group 0 sorts under A and the section for J begins at group 1, which shows the list is
		// grouped by initial letter.
		assertEquals(1, adapter.getPositionForSection('J'));
		list.expandGroup(group);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		// Tapping a shop sets result code 100 and closes the shop screen. Robolectric does not
		// deliver the result by itself, so it is passed to the confirmation screen with the
		// original request intent.
		assertEquals(100, shadowOf(shops).getResultCode());
		assertTrue(shops.isFinishing());
		shadowOf(confirm).receiveResult(started.intent, 100, shadowOf(shops).getResultIntent());
	}

	@Test
	public void newAgentRegistersWithTheTextedCodeAndCanLogIn() throws Exception {
		RegisterActivity reg = stepOne(NEW_PHONE, true, null, "abc123");
		Intent next = shadowOf(reg).getNextStartedActivity();
		assertEquals(ConfirmInfoActivity.class.getName(), next.getComponent().getClassName());
		ConfirmInfoActivity confirm = AppTests.launch(ConfirmInfoActivity.class, next);
		// Group 1, child 0 is the shop whose name is asserted on the next line.
		chooseShop(confirm, 1, 0);
		assertEquals("河西店", ((TextView) confirm.findViewById(R.id.tv_shop)).getText().toString());
		fill(confirm, R.id.input_name, "王芳");
		confirm.findViewById(R.id.btn_submit).performClick();
		assertEquals(MainActivity.class.getName(), AppTests.nextStarted(confirm));
		assertEquals("王芳", XFXApplication.getInstance().getUserModel().getUserName());
		assertEquals("河西店", XFXApplication.getInstance().getUserModel().getUshopName());

		// Clearing the user model lets the wait below detect the new login, not the user stored by
		// registration.
		XFXApplication.getInstance().setUserModel(null);
		LoginTest.submit(NEW_PHONE, "abc123");
		assertTrue(AppTests.waitFor(() -> XFXApplication.getInstance().getUserModel() != null));
		assertEquals(NEW_PHONE, XFXApplication.getInstance().getUserModel().getUserPhone());
	}

	@Test
	public void stepOneRefusesWithoutAgreementWrongCodeOrMismatchedPasswords() throws Exception {
		RegisterActivity reg = stepOne(NEW_PHONE, false, null, "abc123");
		assertEquals("您未同意经纪人注册协议", AppTests.latestToast());
		reg.findViewById(R.id.tv_xieyi).performClick();
		assertEquals(ServiceAgreementActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		AppTests.launch(ServiceAgreementActivity.class);
		// Each refused attempt starts no next screen, and the latest toast names the rule that was
		// broken.
		assertNull(shadowOf(stepOne(NEW_PHONE, true, "000000x", "abc123")).getNextStartedActivity());
		assertEquals("请输入正确的验证码", AppTests.latestToast());
		assertNull(shadowOf(stepOne(NEW_PHONE, true, null, "abc124")).getNextStartedActivity());
		assertEquals("两次输入密码不一致", AppTests.latestToast());
	}

	/** The confirmation checks the name; the server refuses a phone that already has an account. */
	@Test
	public void confirmationRefusesBadNameAndUsedPhone() throws Exception {
		// The confirmation screen is opened directly with the README's phone, which already has an
		// account. So once the local checks pass, only the server can refuse the last submit.
		Intent intent = new Intent().putExtra("mobile", AppTests.PHONE).putExtra("pwd", "abc123").putExtra("code", "1");
		ConfirmInfoActivity confirm = AppTests.launch(ConfirmInfoActivity.class, intent);
		fill(confirm, R.id.input_name, "王芳");
		confirm.findViewById(R.id.btn_submit).performClick(); // no shop yet
		assertEquals("请选择门店", AppTests.latestToast());
		fill(confirm, R.id.input_name, "");
		// The name is blanked before a shop is chosen, so the next submit passes the shop check
		// and then fails on the name check.
		chooseShop(confirm, 0, 0);
		confirm.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入您的姓名", AppTests.latestToast());
		// A digit in the name is refused on the screen before any request is sent.
		fill(confirm, R.id.input_name, "王芳2");
		confirm.findViewById(R.id.btn_submit).performClick();
		assertEquals("输入的姓名不能包含数字", AppTests.latestToast());
		fill(confirm, R.id.input_name, "王芳");
		confirm.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(() -> "注册失败".equals(AppTests.latestToast())));
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}
}
