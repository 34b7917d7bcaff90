/*
 * Tests the profile screen, which is kept in a controller built fresh for each test after the
 * reset and the login. open() clicks a profile row, takes the intent it started, and pauses and
 * stops the profile as Android does when another screen covers it. It then builds the edit screen
 * from that intent. After an edit finishes, restart().resume() brings the profile back, and the
 * test relies on this to show the new values. The final checks read the user from the backend and
 * log in with the changed password.
 */
package com.renvora.agent.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.ui.activity.mine.PersonActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Built anew in each setUp, so no test sees another's screen.
	 */
	private ActivityController<PersonActivity> person;

	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
		// Built after the login, so it shows the logged-in agent.
		person = Robolectric.buildActivity(PersonActivity.class).setup();
	}

	/** Clicks a row of the profile and launches the screen it starts, by the intent it built. */
	private Activity open(int rowId) throws Exception {
		person.get().findViewById(rowId).performClick();
		Intent next = shadowOf(person.get()).getNextStartedActivity();
		// Stopping the profile here lets the later restart() follow a stopped state.
		person.pause().stop();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id).findViewById(R.id.et_input)).setText(text);
	}

	private static JSONObject server() throws Exception {
		return new JSONObject(ServerApis.getInstance().getUserInfo("1001").getResult());
	}

	private String shown(int id) {
		return ((TextView) person.get().findViewById(id)).getText().toString();
	}

	@Test
	public void eachChangeReachesTheServerAndShowsOnReturn() throws Exception {
		assertEquals("张伟", shown(R.id.tv_name));
		assertEquals("安家地产", shown(R.id.tv_shop_name));

		Activity name = open(R.id.ll_change_name);
		type(name, R.id.input_name, "张伟伟");
		name.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(name::isFinishing));
		// Returning to the profile shows the new name.
		person.restart().resume();
		assertEquals("张伟伟", shown(R.id.tv_name));

		Activity sex = open(R.id.ll_change_sex);
		((RadioButton) sex.findViewById(R.id.rb_female)).setChecked(true);
		sex.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(sex::isFinishing));
		person.restart().resume();
		assertEquals("女", shown(R.id.tv_gender));

		// The specialty is not shown on the profile and is checked only on the backend at the end.
		Activity skill = open(R.id.ll_change_skill);
		((EditText) skill.findViewById(R.id.input_specialty)).setText("二手房");
		skill.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(skill::isFinishing));
		person.restart().resume();

		Activity shop = open(R.id.ll_change_shop);
		// The shop screen shows the shop's address; nothing is changed there.
		assertTrue(AppTests.texts(shop.getWindow().getDecorView()).contains("玄武区中山东路10号"));
		person.restart().resume();

		Activity pwd = open(R.id.ll_change_pwd);
		type(pwd, R.id.input_old_pwd, "123456");
		type(pwd, R.id.input_new_pwd, "abcdef");
		type(pwd, R.id.input_comfire_pwd, "abcdef");
		pwd.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(pwd::isFinishing));

		JSONObject user = server();
		assertEquals("张伟伟", user.getString("userName"));
		assertEquals("女", user.getString("userGender"));
		assertEquals("二手房", user.getString("userExpertise"));
		// Login with the new password gives code 0, the same code the other test expects for the
		// old password when it is unchanged.
		assertEquals(0, ServerApis.getInstance().login(AppTests.PHONE, "abcdef").getCode());
	}

	@Test
	public void emptyNameAndWrongOldPasswordAreRefusedWithTheirMessages() throws Exception {
		Activity name = open(R.id.ll_change_name);
		type(name, R.id.input_name, "");
		name.findViewById(R.id.btn_submit).performClick();
		// No waiting here: the empty name is refused before any request.
		assertEquals("请输入名字", AppTests.latestToast());

		Activity pwd = open(R.id.ll_change_pwd);
		type(pwd, R.id.input_old_pwd, "999999");
		type(pwd, R.id.input_new_pwd, "abcdef");
		type(pwd, R.id.input_comfire_pwd, "abcdef");
		pwd.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(() -> "原密码错误".equals(AppTests.latestToast())));
		// After the refusal the screen stays open, the name on the backend is unchanged, and the
		// old password still logs in.
		assertTrue(!pwd.isFinishing());
		assertEquals("张伟", server().getString("userName"));
		assertEquals(0, ServerApis.getInstance().login(AppTests.PHONE, AppTests.PASSWORD).getCode());
	}

	@Test
	public void aCroppedPhotoIsSentAndStored() throws Exception {
		PersonActivity p = person.get();
		p.findViewById(R.id.ll_change_header).performClick();
		// The item at position 1 of the photo dialog is the one that starts an ACTION_PICK.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent pick = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked image's URI is returned, and the profile then asks for a crop.
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(p).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
		// The cropped 160 by 160 bitmap comes back in the "data" extra, which starts the upload.
		shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(AppTests.waitFor(() -> "修改成功".equals(AppTests.latestToast())));
		String stored = server().getString("userPhoto");
		// The stored path holds the user id, and the local user model holds the same value as the
		// backend.
		assertTrue(stored.contains("/img/upload/1001-"));
		assertEquals(stored, XFXApplication.getInstance().getUserModel().getUserPhoto());
	}
}
