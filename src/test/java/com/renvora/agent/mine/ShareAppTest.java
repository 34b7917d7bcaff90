/*
 * Shares the app from ShareAppActivity to WeChat and checks what was posted. The topbar's right
 * view opens a share dialog, whose weixin item makes a post recorded in UMSocialService.POSTED.
 * setUp clears that list, so index 0 is this test's own post.
 */
package com.renvora.agent.mine;

import android.app.Dialog;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.ui.activity.mine.ShareAppActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {
	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
		UMSocialService.POSTED.clear();
	}

	@Test
	public void sharingTheAppPostsItsContent() throws Exception {
		ShareAppActivity share = AppTests.launch(ShareAppActivity.class);
		share.getTopbar().getRightView().performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.getWindow().getDecorView().findViewById(R.id.dialog_share_weixin).performClick();

		UMSocialService.Post post = UMSocialService.POSTED.get(0);
		assertEquals(SHARE_MEDIA.WEIXIN, post.media);
		BaseShareContent content = (BaseShareContent) post.content;
		// The share text is also the failure message, so a mismatch shows what was sent. The
		// target URL must equal the share_url resource.
		assertTrue(content.getShareContent(), content.getShareContent().contains("我是张伟，"));
		assertEquals(share.getString(R.string.share_url), content.getTargetUrl());
		// The success toast can arrive after the post is recorded, so it is waited for.
		assertTrue(AppTests.waitFor(() -> "分享成功".equals(AppTests.latestToast())));
	}
}
