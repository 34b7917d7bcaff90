/*
 * Exercises the older feedback, about, guide and share screens. complaints() reads the user's
 * feedback list straight from ServerApis, so sent text is checked on the server rather than on
 * screen. The share step ends by reading the mine tab through LegacyMineTabTest.mineTab, which
 * ties the share reward to the points total.
 */
package com.renvora.agent.older;

import android.content.Intent;
import android.widget.EditText;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.AboutsUsActivity;
import com.renvora.agent.ui.AppGuideActivity;
import com.renvora.agent.ui.MineInfoFeedBack;
import com.renvora.agent.ui.ShareActivity;
import com.caldador.core.view.model.ListPagerModel;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renvora.agent.older.LegacyMineTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's feedback, about, guide and share screens. */
@RunWith(RobolectricTestRunner.class)
public class LegacyFeedbackShareTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
		LegacyMineTabTest.signIn();
	}

	private static String complaints() throws Exception {
		// 1001 is the signed-in account's user id, the same id the lottery URL carries. A fresh
		// ListPagerModel asks for the default page.
		return ServerApis.getInstance().getVipComplainList("1001", new ListPagerModel()).getResult();
	}

	@Test
	public void feedbackIsSentAboutGuideShowAndSharingTheAppEarnsPoints() throws Exception {
		MineInfoFeedBack feedback = AppTests.launch(MineInfoFeedBack.class);
		((EditText) feedback.findViewById(R.id.view_input_edit)).setText("客户列表 加载慢");
		// The counter shows typed length against a limit of 199: four characters, a space and
		// three more give 8/199.
		assertTrue(shown(feedback).contains("8/199"));
		feedback.findViewById(R.id.right).performClick();
		assertTrue(AppTests.waitFor(feedback::isFinishing));
		assertEquals("提交成功，感谢您的反馈", AppTests.latestToast());
		assertTrue(complaints().contains("客户列表 加载慢"));
		MineInfoFeedBack again = AppTests.launch(MineInfoFeedBack.class);
		((EditText) again.findViewById(R.id.view_input_edit)).setText("价格&户型 #2 满意100%");
		again.findViewById(R.id.right).performClick();
		assertTrue(AppTests.waitFor(again::isFinishing));
		assertTrue(complaints(), complaints().contains("价格&户型 #2 满意100%"));

		AboutsUsActivity about = AppTests.launch(AboutsUsActivity.class);
		assertTrue(shown(about).contains("v4.0"));
		// The link starts an ACTION_VIEW intent, and only its host is checked.
		about.findViewById(R.id.tv_link).performClick();
		Intent site = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("www.agent-app.example", site.getData().getHost());

		assertTrue(shown(AppTests.launch(AppGuideActivity.class)).contains("操作指南 | 1. 楼盘"));

		ShareActivity share = AppTests.launch(ShareActivity.class);
		// POSTED is not cleared in this class, so the count taken before tapping is the index of
		// this test's post.
		int posts = UMSocialService.POSTED.size();
		share.findViewById(R.id.dialog_share_weixin).performClick();
		assertTrue(AppTests.waitFor(() -> "分享成功".equals(AppTests.latestToast())));
		UMSocialService.Post post = UMSocialService.POSTED.get(posts);
		assertEquals(SHARE_MEDIA.WEIXIN, post.media);
		assertTrue(((BaseShareContent) post.content).getShareContent().contains("我是张伟，"));
		// the share reward (2) is on the server's total the mine tab reads
		LegacyMineTabTest.mineTab("262分");
	}

	@Test
	public void emptyFeedbackIsNotSent() throws Exception {
		String before = complaints();
		MineInfoFeedBack feedback = AppTests.launch(MineInfoFeedBack.class);
		((EditText) feedback.findViewById(R.id.view_input_edit)).setText("  ");
		feedback.findViewById(R.id.right).performClick();
		AppTests.idle(300);
		assertEquals("请输入反馈内容", AppTests.latestToast());
		assertFalse(feedback.isFinishing());
		assertEquals(before, complaints());
	}
}
