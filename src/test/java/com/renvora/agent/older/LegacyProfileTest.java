/*
 * Tests the profile editing screens after sign-in. The first test builds the profile screen with a
 * controller. It opens each sub-screen from its row with the intent that row started and submits a
 * change. It then resumes the profile to see the new values. Finally it clears the local store and
 * signs in with the new password, so that the server's copy is what gets checked. The second test
 * checks the validation toasts and the server's refusal of a wrong old password, and the third
 * checks the shop screen.
 */
package com.renvora.agent.older;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.MineInfoChanageGeRenTeChang;
import com.renvora.agent.ui.MineInfoChanageName;
import com.renvora.agent.ui.MineInfoChangeGender;
import com.renvora.agent.ui.MineInfoChangePwd;
import com.renvora.agent.ui.MineInfoChangeShopInfo;
import com.renvora.agent.ui.MineInfoEdit;
import com.renvora.agent.ui.StoresActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.renvora.agent.older.LegacyMineTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's profile screens: name, gender, speciality, password, photo and shop. */
@RunWith(RobolectricTestRunner.class)
public class LegacyProfileTest {

	/**
	 * The signed-in account's local store, which signIn fills and the assertions read.
	 */
	private UserSpManager sp;

	@Before
	public void setUp() {
		AppTests.freshServer();
		LegacyMineTabTest.signIn();
		// Read through the application context after signIn, so it sees what the login stored.
		sp = UserSpManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
	}

	/** Opens the screen the profile row starts, as the profile screen starts it. */
	private static <T extends Activity> T open(Activity from, int row, Class<T> cls) {
		// Checks that the started intent names the expected class before launching it with that
		// intent, so the screen gets the extras the row sends.
		from.findViewById(row).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return AppTests.launch(cls, next);
	}

	private static void submitted(Activity a, String toast) {
		// A successful submit finishes the sub-screen; a failure that only shows a toast and keeps
		// the screen open makes this wait fail the test.
		assertTrue(AppTests.waitFor(a::isFinishing));
		assertEquals(toast, AppTests.latestToast());
	}

	@Test
	public void eachChangeIsKeptByTheServerAndShownOnReturn() throws Exception {
		ActivityController<MineInfoEdit> edit = Robolectric.buildActivity(MineInfoEdit.class).setup();
		MineInfoEdit info = edit.get();
		// The fresh account's profile as shown() joins it: name, gender, speciality and shop.
		assertTrue(shown(info), shown(info).contains("张伟 | 性别 | 男 | 个人特长 | 熟悉玄武、建邺片区新房 | 门店 | 新街口店"));

		MineInfoChanageName name = open(info, R.id.mine_info_name, MineInfoChanageName.class);
		((EditText) name.findViewById(R.id.mine_change_new_name)).setText("张大伟");
		name.findViewById(R.id.mine_info_submit_new_name).performClick();
		submitted(name, "修改成功");

		MineInfoChangeGender gender = open(info, R.id.mine_info_gender, MineInfoChangeGender.class);
		gender.findViewById(R.id.mine_info_change_gender_female).performClick();
		submitted(gender, "修改成功");

		MineInfoChanageGeRenTeChang speciality = open(info, R.id.mine_info_ge_ren_techang_l, MineInfoChanageGeRenTeChang.class);
		((EditText) speciality.findViewById(R.id.view_input_edit)).setText("二手房 学区房");
		speciality.findViewById(R.id.right).performClick();
		submitted(speciality, "修改成功");

		MineInfoChangePwd pwd = open(info, R.id.mine_info_alter_pwd, MineInfoChangePwd.class);
		((EditText) pwd.findViewById(R.id.mine_info_change_pwd_old_pwd)).setText(AppTests.PASSWORD);
		((EditText) pwd.findViewById(R.id.mine_info_change_pwd_new_pwd)).setText("654321");
		((EditText) pwd.findViewById(R.id.mine_info_change_pwd_new_pwd_two)).setText("654321");
		pwd.findViewById(R.id.mine_info_change_pwd_commit).performClick();
		submitted(pwd, "修改成功");

		// the photo picked from the album is cropped into the file the screen names, then sent
		info.findViewById(R.id.mine_info_avatar).performClick();
		// Item 0 of the photo source dialog is the album. The picker is started for a result, and
		// its intent carries EXTRA_OUTPUT, the file that the cropped photo goes into.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		// The test writes the crop itself: a 16 by 16 JPEG at quality 90, in the file the intent
		// names.
		File crop = new File(((android.net.Uri) pick.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(crop)) {
			Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Returning RESULT_OK hands the file back to the screen. The stored photo URL is then
		// expected to contain the upload path with the account's id, 1001.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertTrue(AppTests.waitFor(() -> sp.getUphoto().contains("/img/upload/1001-")));

		// Resuming makes the profile screen show the values changed by the sub-screens.
		edit.pause().resume();
		assertTrue(shown(info), shown(info).contains("张大伟 | 性别 | 女 | 个人特长 | 二手房 学区房 | 门店 | 新街口店"));

		// the next login reads all of it back from the server, with the new password
		sp.clear();
		// With the old password signIn would fail, because its wait needs a nonzero user id.
		LegacyMineTabTest.signIn("654321");
		assertEquals("张大伟", sp.getUserName());
		assertEquals("女", sp.getUserGender());
		assertEquals("二手房 学区房", sp.getUserExpertise());
		assertTrue(sp.getUphoto().contains("/img/upload/1001-"));
	}

	@Test
	public void emptyOrUnchangedInputAndAWrongPasswordGetTheCodesMessage() {
		// Launched directly, not from the profile, since only the screen's own checks are tested.
		MineInfoChanageName name = AppTests.launch(MineInfoChanageName.class);
		name.findViewById(R.id.mine_info_submit_new_name).performClick();
		// A fixed 100 ms idle lets the toast appear before it is read, instead of waiting on a
		// condition.
		AppTests.idle(100);
		assertEquals("请输入新姓名", AppTests.latestToast());
		((EditText) name.findViewById(R.id.mine_change_new_name)).setText("张伟");
		name.findViewById(R.id.mine_info_submit_new_name).performClick();
		AppTests.idle(100);
		// The seeded name is refused as unchanged.
		assertEquals("新姓名与原姓名相同", AppTests.latestToast());

		MineInfoChanageGeRenTeChang speciality = AppTests.launch(MineInfoChanageGeRenTeChang.class);
		((EditText) speciality.findViewById(R.id.view_input_edit)).setText(" ");
		speciality.findViewById(R.id.right).performClick();
		AppTests.idle(100);
		assertEquals("请输入个人特长", AppTests.latestToast());

		MineInfoChangePwd pwd = AppTests.launch(MineInfoChangePwd.class);
		((EditText) pwd.findViewById(R.id.mine_info_change_pwd_old_pwd)).setText("000000");
		((EditText) pwd.findViewById(R.id.mine_info_change_pwd_new_pwd)).setText("111111");
		((EditText) pwd.findViewById(R.id.mine_info_change_pwd_new_pwd_two)).setText("222222");
		pwd.findViewById(R.id.mine_info_change_pwd_commit).performClick();
		AppTests.idle(100);
		// The mismatch is reported without a server answer, within the 100 ms idle.
		assertEquals("两次输入的新密码不一致", AppTests.latestToast());
		((EditText) pwd.findViewById(R.id.mine_info_change_pwd_new_pwd_two)).setText("111111");
		pwd.findViewById(R.id.mine_info_change_pwd_commit).performClick();
		// Once the new passwords match, the wrong old one reaches the server, whose message is
		// shown. The screen stays open and the local name is unchanged.
		assertTrue(AppTests.waitFor(() -> "原密码错误".equals(AppTests.latestToast())));
		assertFalse(pwd.isFinishing());
		assertEquals("张伟", sp.getUserName());
	}

	@Test
	public void shopInfoShowsTheAgentsShopAndOpensTheShopList() {
		MineInfoChangeShopInfo shop = AppTests.launch(MineInfoChangeShopInfo.class);
		assertTrue(shown(shop).contains("安家地产-新街口店 | 玄武区中山东路10号"));
		shop.findViewById(R.id.mine_info_change_shop_info_shopName).performClick();
		Intent next = shadowOf(shop).getNextStartedActivity();
		assertEquals(StoresActivity.class.getName(), next.getComponent().getClassName());
		// The shop list is opened with "shopinfo" set to 1; because the read defaults to 0, a
		// missing extra fails the check.
		assertEquals(1, next.getIntExtra("shopinfo", 0));
	}
}
