/*
 * Robolectric tests of the block detail screen, opened with a blockId extra for a logged-in user
 * against a fresh fake server. open launches the detail the way the home list does and waits until
 * the block's data has filled the carousel counter. click taps a view and returns the intent the
 * tap started; BlockScreensTest reuses both helpers. The tests check the header texts, the five
 * tabs and their pages, each button's intent and the share post, and an unknown block that fills
 * nothing.
 */
package com.renvora.agent.house;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.activity.client.AddReportCustomerActivity;
import com.renvora.agent.ui.activity.house.BlockDetailActivity;
import com.renvora.agent.ui.activity.house.BlocksImgActivity;
import com.renvora.agent.ui.activity.house.CommissionsActivity;
import com.renvora.agent.ui.activity.house.LocationMapActivity;
import com.renvora.agent.ui.activity.house.MyClientActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlockDetailTest {

	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
	}

	/** The detail as the home list opens it, once the block's data has come. */
	static BlockDetailActivity open(String blockId) {
		// Uses the same blockId extra the home list sends, so the detail loads as it does in the
		// app.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlockDetailActivity.class).putExtra("blockId", blockId);
		BlockDetailActivity detail = AppTests.launch(BlockDetailActivity.class, intent);
		// The first detail of a run loads its classes too: on a busy machine this takes a while.
		for (int i = 0; i < 3 && !AppTests.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_pager)).length() > 0); i++) {
		}
		// The counter filling is the first sign of data; idling then lets the rest of the posted
		// UI work finish before callers read views.
		AppTests.idle(300);
		return detail;
	}

	/** Clicks the view and returns the intent it started. */
	static Intent click(Activity activity, View view) {
		view.performClick();
		// Robolectric returns the next recorded started intent and removes it from the queue, or
		// null when the tap started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheBlockAndEachOfItsFiveTabs() {
		BlockDetailActivity detail = open("101");
		// Name and price are joined by a tab character.
		assertEquals("玄武华府\t18500元/㎡", text(detail, R.id.tv_block_detail));
		assertEquals("玄武区中山路88号", text(detail, R.id.tv_location));
		assertEquals("带看即奖200元", text(detail, R.id.tv_take_look));
		assertEquals("200元/组\n带看奖励", text(detail, R.id.tv_first));
		assertEquals("1.2%\n成交佣金", text(detail, R.id.tv_second));
		// The block has two commission rules (the commissions extra below holds 2), so the third
		// slot stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.tv_third).getVisibility());
		// The first of the block's three carousel images.
		assertEquals("1/3", text(detail, R.id.tv_pager));

		// The indicator's first child holds the tab views in order, so child i is tab i.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.indicator_block_detail)).getChildAt(0);
		// AppTests.texts joins view texts with " | ", which leaves a trailing separator.
		assertEquals("在售房源 | 优惠活动 | 户型图 | 楼盘卖点 | 楼盘详情 | ", AppTests.texts(tabs));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_block_detail);
		// Text expected on each tab's page, indexed to match the tabs.
		String[] shown = {"现房在售", "5月认购享98折", "A户型 三室两厅 | 108.5㎡ | B户型 两室两厅 | 86.0㎡", "精装交付", "玄武置业有限公司"};
		for (int i = 0; i < 5; i++) {
			tabs.getChildAt(i).performClick();
			// Lets the pager move and the page's fragment build its view before it is read.
			AppTests.idle(300);
			assertEquals(i, pager.getCurrentItem());
			View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
			assertTrue(AppTests.texts(page), AppTests.texts(page).contains(shown[i]));
		}
		tabs.getChildAt(2).performClick();
		AppTests.idle(300);
		GridView grid = (GridView) detail.findViewById(R.id.gv_apartment);
		// Position 1 is the B layout, so the image screen it opens should start on page 1 and show
		// B's area.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(BlocksImgActivity.class.getName(), next.getComponent().getClassName());
		BlocksImgActivity layouts = AppTests.launch(BlocksImgActivity.class, next);
		// Here the unit uses a superscript two, not the single ㎡ character the tab shows.
		assertEquals("B户型 两室两厅\t86.0m\u00B2", text(layouts, R.id.tv_area));
		assertEquals(1, ((ViewPager) layouts.findViewById(R.id.view_pager)).getCurrentItem());
	}

	@Test
	public void buttonsOpenTheirScreensForThisBlockAndShareSendsIt() {
		BlockDetailActivity detail = open("101");
		Intent next = click(detail, detail.findViewById(R.id.ll_location));
		assertEquals(LocationMapActivity.class.getName(), next.getComponent().getClassName());
		// The latitude travels as a string extra.
		assertEquals("32.0487", next.getStringExtra("latitude"));
		next = click(detail, detail.findViewById(R.id.ll_commissions));
		assertEquals(CommissionsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, ((List<?>) next.getSerializableExtra("commissions")).size());
		next = click(detail, detail.findViewById(R.id.ll_my_client));
		assertEquals(MyClientActivity.class.getName(), next.getComponent().getClassName());
		// This button leaves the block id in the application object, as the int 101, rather than
		// in the intent.
		assertEquals(101, XFXApplication.getInstance().getBlockId());
		next = click(detail, detail.findViewById(R.id.btn_order));
		assertEquals(AddReportCustomerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("blockId"));
		assertEquals("玄武华府", next.getStringExtra("blockName"));
		next = click(detail, detail.findViewById(R.id.ll_resident));
		// A dial intent only fills in the number; it does not place the call.
		assertEquals(Intent.ACTION_DIAL, next.getAction());
		assertEquals("tel:13900000101", next.getDataString());

		// Tapping the top bar opens the share dialog.
		detail.topbar.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_share_weixin).performClick();
		// The most recent post recorded by the share service.
		UMSocialService.Post post = UMSocialService.POSTED.get(UMSocialService.POSTED.size() - 1);
		assertEquals(SHARE_MEDIA.WEIXIN, post.media);
		assertEquals("玄武华府", ((BaseShareContent) post.content).getTitle());
		assertTrue(((BaseShareContent) post.content).getTargetUrl().endsWith("blockId=101"));
		// Picking a target also closes the dialog.
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void anUnknownBlockToastsTheServerMessageAndFillsNothing() {
		// The fake server has no block 999.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlockDetailActivity.class).putExtra("blockId", "999");
		BlockDetailActivity detail = AppTests.launch(BlockDetailActivity.class, intent);
		// The detail shows the server's message as a toast instead of filling views.
		AppTests.waitFor(() -> "楼盘不存在".equals(AppTests.latestToast()));
		assertEquals("楼盘不存在", AppTests.latestToast());
		// Nothing was filled: the header text stays empty and the pager has no adapter.
		assertEquals("", text(detail, R.id.tv_block_detail));
		assertEquals(null, ((ViewPager) detail.findViewById(R.id.vp_block_detail)).getAdapter());
		detail.findViewById(R.id.ll_location).performClick(); // nothing loaded: the tap opens nothing
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}
}
