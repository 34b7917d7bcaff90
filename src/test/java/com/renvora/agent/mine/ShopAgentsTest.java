/*
 * Lists the agents of the shops an area manager oversees and searches them by name. setUp signs in
 * normally, then logs in again through ServerApis as another seeded account and sets that
 * account's UserModel on the application. MyShopAgentActivity therefore loads that account's
 * shops. The search popup filters lv_filter as text is typed, and each step idles briefly before
 * the list is read.
 */
package com.renvora.agent.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.UserModel;
import com.renvora.agent.ui.activity.mine.MyShopAgentActivity;
import com.caldador.core.view.util.ReflectUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopAgentsTest {
	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
		// the area manager of the seed data, who sees the shops of his company
		String body = ServerApis.getInstance().login("13800000003", "654321").getResult();
		// The login call returns its body synchronously, so the user model is replaced before the
		// activity launches. ReflectUtil.copy builds the model from the reply's JSON fields.
		XFXApplication.getInstance().setUserModel((UserModel) ReflectUtil.copy(UserModel.class, new JSONObject(body)));
	}

	@Test
	public void theShopsAgentsAreListedAndSearchedByName() {
		MyShopAgentActivity shop = AppTests.launch(MyShopAgentActivity.class, new Intent());
		View list = shop.findViewById(R.id.lv_shop_agent);
		assertTrue(AppTests.waitFor(() -> AppTests.texts(list).contains("鼓楼广场店")));
		String shown = AppTests.texts(list);
		// The shown text is the failure message. Each agent row shows a name and phone separated
		// by four spaces, and a shop outside the manager's company must be absent.
		assertTrue(shown, shown.contains("新街口店") && shown.contains("张伟    13800000000") && shown.contains("王强    13800000003"));
		assertFalse(shown.contains("河西店"));

		shop.findViewById(R.id.tv_search).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		((EditText) content.findViewById(R.id.input_search)).setText("李");
		// Idling 200 ms lets the filter run. A one-character query matches an agent in one shop
		// only, so the other shop drops out.
		AppTests.idle(200);
		String found = AppTests.texts(content.findViewById(R.id.lv_filter));
		assertTrue(found, found.contains("新街口店") && found.contains("李娜") && !found.contains("鼓楼广场店"));
		((EditText) content.findViewById(R.id.input_search)).setText("王强");
		AppTests.idle(200);
		found = AppTests.texts(content.findViewById(R.id.lv_filter));
		assertTrue(found, found.contains("鼓楼广场店") && !found.contains("新街口店"));
	}
}
