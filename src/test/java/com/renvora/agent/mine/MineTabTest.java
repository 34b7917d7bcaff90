/*
 * Checks the agent's mine tab: the header with name, company, points and sign-in state, and the
 * rows that open other screens. mineTab() launches the main screen, switches to the tab and waits
 * until its content has loaded. open() clicks a view and returns the intent that was started.
 * Because each intent is removed once read, successive calls see successive launches. Sign-in is
 * checked in the view and on the backend (260 + 5 = 265), and a manager role set on the local user
 * model makes the shop agent row appear.
 */
package com.renvora.agent.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.ui.activity.mine.MallActivity;
import com.renvora.agent.ui.activity.mine.MyLookFeeActivity;
import com.renvora.agent.ui.activity.mine.MyPointsActivity;
import com.renvora.agent.ui.activity.mine.MyShopAgentActivity;
import com.renvora.agent.ui.activity.mine.PersonActivity;
import com.renvora.agent.ui.activity.mine.RankingListActivity;
import com.renvora.agent.ui.activity.mine.SettingActivity;
import com.renvora.agent.ui.activity.mine.ShareAppActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
	}

	private static Activity mineTab() {
		Activity main = AppTests.launch(MainActivity.class);
		main.findViewById(R.id.tab_mine).performClick();
		// The phone line is used as the sign that the tab has loaded. The result of the wait is
		// not checked, so later assertions fail instead.
		AppTests.waitFor(() -> AppTests.texts(main.findViewById(R.id.main_container)).contains("025-61234567"));
		return main;
	}

	/**
	 * Returns null if the click started nothing, and the caller's getComponent then throws.
	 */
	private static Intent open(Activity main, int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void mineTabShowsTheAgentAndItsRowsOpenTheirScreens() {
		Activity main = mineTab();
		String shown = AppTests.texts(main.findViewById(R.id.main_container));
		// The name and the company are on consecutive lines.
		assertTrue(shown, shown.contains("张伟\n安家地产") && shown.contains("260") && shown.contains("签到+5") && shown.contains("025-61234567"));
		assertEquals(View.GONE, main.findViewById(R.id.tv_shop_agent).getVisibility());
		ImageView photo = main.findViewById(R.id.iv_user_avatar);
		// The avatar loads later; the wait ends once it holds a bitmap 120 pixels wide.
		assertTrue(AppTests.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 120));

		assertEquals(PersonActivity.class.getName(), open(main, R.id.iv_user_avatar).getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), open(main, R.id.img_setting).getComponent().getClassName());
		assertEquals(MyPointsActivity.class.getName(), open(main, R.id.ll_commissions).getComponent().getClassName());
		assertEquals(MallActivity.class.getName(), open(main, R.id.ll_mall).getComponent().getClassName());
		assertEquals(RankingListActivity.class.getName(), open(main, R.id.tv_rank_list).getComponent().getClassName());
		assertEquals(ShareAppActivity.class.getName(), open(main, R.id.tv_share_app).getComponent().getClassName());
		// All three buttons open the same screen, told apart by the pageNum extra index + 1, so
		// "1", "2" and "3".
		int[] fees = { R.id.btn_look_fee, R.id.btn_commission, R.id.btn_deal_bouns };
		for (int i = 0; i < fees.length; i++) {
			Intent fee = open(main, fees[i]);
			assertEquals(MyLookFeeActivity.class.getName(), fee.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), fee.getStringExtra("pageNum"));
		}
	}

	@Test
	public void signInAddsPointsOnceAndAManagerSeesTheShopAgents() throws Exception {
		Activity main = mineTab();
		main.findViewById(R.id.tv_sign).performClick();
		assertTrue(AppTests.waitFor(() -> AppTests.texts(main.findViewById(R.id.main_container)).contains("已签到")));
		assertTrue(AppTests.texts(main.findViewById(R.id.main_container)).contains("265"));
		// The backend reports these values as strings, so the points and the flag are compared as
		// text.
		JSONObject user = new JSONObject(ServerApis.getInstance().getUserInfo("1001").getResult());
		assertEquals("265", user.getString("userPoint"));
		assertEquals("true", user.getString("hasSignIn"));
		main.findViewById(R.id.tv_sign).performClick(); // signed in: a second tap sends nothing
		AppTests.settle();
		// The local user model still reads as signed in.
		assertEquals("true", XFXApplication.getInstance().getUserModel().getHasSignIn());

		// The role is changed only in the local model. A new tab reads it from there, and the
		// sign-in state carries over.
		XFXApplication.getInstance().getUserModel().setUserRole("区域经理");
		Activity again = mineTab();
		assertEquals(View.VISIBLE, again.findViewById(R.id.tv_shop_agent).getVisibility());
		assertTrue(AppTests.texts(again.findViewById(R.id.main_container)).contains("已签到"));
		assertEquals(MyShopAgentActivity.class.getName(), open(again, R.id.tv_shop_agent).getComponent().getClassName());
	}
}
