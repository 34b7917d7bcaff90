/*
 * Exercises the older house detail screen and the screens it leads to: a layout detail, a map and
 * a share dialog. It also covers the house news screen and the standalone share screen, all
 * against a freshly seeded server after logging in. Each opened screen is checked against the
 * intent the previous one started. A share is confirmed three ways: the success toast, the last
 * post recorded in UMSocialService.POSTED, and the agent's point total read straight from the
 * server.
 */
package com.renvora.agent.older;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.ActivityBaiduMap;
import com.renvora.agent.ui.HouseDetailActivity;
import com.renvora.agent.ui.HouseNewsActivity;
import com.renvora.agent.ui.LayoutDetailActivity;
import com.renvora.agent.ui.MainActivity;
import com.renvora.agent.ui.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import static com.renvora.agent.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the older house detail, its layouts, map, news and share. */
@RunWith(RobolectricTestRunner.class)
public class OlderHouseDetailTest {

	@Before
	public void setUp() {
		// Resetting the server makes the point total start from the same seeded value in each
		// test, so both share tests can expect the same sum.
		AppTests.freshServer();
		OlderSteps.login();
	}

	private static <T extends android.app.Activity> T open(android.app.Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return AppTests.launch(cls, next);
	}

	/** The agent's points as the server has them now. */
	private static String points() {
		// The \A delimiter matches only at the start of input, so next() returns the whole
		// response body as one token; try-with-resources closes the stream.
		try (Scanner in = new Scanner(new URL("http://app.agent.example:8522/BMNative/GetAllPoint?userid=1001").openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		} catch (java.io.IOException e) {
			// An IOException fails the test as an assertion error rather than a checked exception
			// that the test methods would have to declare.
			throw new AssertionError(e);
		}
	}

	@Test
	public void theHouseShowsItsLayoutsMapAndIsSharedForPoints() {
		// The detail reads the house from the "houseId" extra; 101 is the seeded house whose name
		// and details are checked below.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("houseId", 101);
		HouseDetailActivity detail = AppTests.launch(HouseDetailActivity.class, intent);
		// The reward text arrives with the loaded detail, so it is awaited before the other fields
		// are read.
		assertTrue(waitFor(() -> OlderSteps.shown(detail.getWindow().getDecorView()).contains("带看即奖200元")));
		String shown = OlderSteps.shown(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("玄武华府") && shown.contains("玄武区中山路88号") && shown.contains("地铁2号线"));

		((LinearLayout) detail.findViewById(R.id.ll_housedetail_layout_items)).getChildAt(1).performClick();
		LayoutDetailActivity layout = open(detail, LayoutDetailActivity.class);
		assertTrue(waitFor(() -> "紧凑实用，主卧朝南".equals(((TextView) layout.findViewById(R.id.tv_layoutdetail_layoutdesc)).getText().toString())));
		assertEquals("两室两厅一卫", ((TextView) layout.findViewById(R.id.tv_layoutdetail_roomname)).getText().toString());

		detail.findViewById(R.id.ll_address).performClick();
		ActivityBaiduMap map = open(detail, ActivityBaiduMap.class);
		MapView mapView = map.findViewById(R.id.bmapView);
		// The map's first marker must lie at the house's latitude to within 0.001 degrees.
		assertEquals(32.0487, mapView.getMap().getMarkers().get(0).getPosition().latitude, 0.001);

		detail.findViewById(R.id.right).performClick();
		// Idling lets the share dialog fragment be committed before it is looked up by its tag.
		AppTests.idle(100);
		DialogFragment share = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("");
		share.getDialog().findViewById(R.id.dialog_share_weixin).performClick();
		assertTrue(waitFor(() -> "分享成功".equals(AppTests.latestToast())));
		// POSTED keeps every post in order, so its last element is this share.
		UMSocialService.Post post = UMSocialService.POSTED.get(UMSocialService.POSTED.size() - 1);
		assertEquals(SHARE_MEDIA.WEIXIN, post.media);
		assertEquals("玄武华府", ((BaseShareContent) post.content).getTitle());
		// The total is polled because the award reaches the server after the share has already
		// reported success.
		assertTrue(waitFor(() -> points().contains("262"))); // 260 and the share's 2
	}

	@Test
	public void theHouseNewsListsTheCitysNewsAndClearTheirCount() {
		MainActivity main = AppTests.launch(MainActivity.class);
		// The main screen asks the server for unread counts on start; the seed has two unread
		// house news.
		assertTrue(waitFor(() -> UserSpManager.getInstance(main).getHouseNewsUnreadNum() == 2));
		((ViewGroup) main.findViewById(R.id.llLeft)).getChildAt(0).performClick(); // the title's house news
		HouseNewsActivity news = open(main, HouseNewsActivity.class);
		assertTrue(waitFor(() -> OlderSteps.shown(news.getWindow().getDecorView()).contains("石城雅苑新推两室户型")));
		// The house news list shows the city's house news and no customer news.
		assertTrue(!OlderSteps.shown(news.getWindow().getDecorView()).contains("刘洋"));
		news.finish();
		HouseNewsActivity again = AppTests.launch(HouseNewsActivity.class); // the cached list, refreshed and marked read
		assertTrue(waitFor(() -> UserSpManager.getInstance(again).getHouseNewsUnreadNum() == 0));
	}

	@Test
	public void theAppSharedFromTheShareScreenEarnsPointsToo() {
		ShareActivity share = AppTests.launch(ShareActivity.class);
		// Sharing the app by SMS from the share screen gives the same success toast and the same
		// point award as sharing a house.
		share.findViewById(R.id.dialog_share_sms).performClick();
		assertTrue(waitFor(() -> "分享成功".equals(AppTests.latestToast())));
		assertEquals(SHARE_MEDIA.SMS, UMSocialService.POSTED.get(UMSocialService.POSTED.size() - 1).media);
		assertTrue(waitFor(() -> points().contains("262")));
	}
}
