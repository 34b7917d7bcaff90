/*
 * Tests the screens that a block's detail opens, reached through BlockDetailTest.open and click so
 * each screen gets exactly the intent the detail builds. They cover the album grid and its
 * full-size viewer, the commission rules text, the map marker and centre for block 103, and the
 * agent's clients filtered by the block id the detail stored. Each test logs in against a fresh
 * fake server first.
 */
package com.renvora.agent.house;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.ui.activity.house.BlockDetailActivity;
import com.renvora.agent.ui.activity.house.BlockPhotoActivity;
import com.renvora.agent.ui.activity.house.BlocksImgActivity;
import com.renvora.agent.ui.activity.house.CommissionsActivity;
import com.renvora.agent.ui.activity.house.LocationMapActivity;
import com.renvora.agent.ui.activity.house.MyClientActivity;
import com.renvora.agent.ui.fragment.MyClientFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The screens a block's detail opens, each launched by the intent the detail builds. */
@RunWith(RobolectricTestRunner.class)
public class BlockScreensTest {

	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
	}

	@Test
	public void photosShowEachKindThenItsPhotosFullSize() {
		BlockDetailActivity detail = BlockDetailTest.open("101");
		ViewPager carousel = (ViewPager) detail.findViewById(R.id.view_pager);
		// The first child of the carousel's first page is the image whose tap opens the album.
		Intent next = BlockDetailTest.click(detail, ((ViewGroup) carousel.getChildAt(0)).getChildAt(0));
		assertEquals(BlockPhotoActivity.class.getName(), next.getComponent().getClassName());
		BlockPhotoActivity album = AppTests.launch(BlockPhotoActivity.class, next);
		GridView grid = (GridView) album.findViewById(R.id.gv_house);
		// Each photo kind is shown with its photo count: two renderings and one real-scene photo.
		assertEquals("效果图(2) | 实景图(1) | ", AppTests.texts(grid));
		// The first kind has 2 photos, so the viewer it opens should hold 2 pages.
		next = BlockDetailTest.click(album, grid.getChildAt(0));
		BlocksImgActivity photos = AppTests.launch(BlocksImgActivity.class, next);
		assertEquals(2, ((ViewPager) photos.findViewById(R.id.view_pager)).getAdapter().getCount());
	}

	@Test
	public void commissionsListTheRulesAndTextTheBlockPasses() {
		BlockDetailActivity detail = BlockDetailTest.open("101");
		Intent next = BlockDetailTest.click(detail, detail.findViewById(R.id.ll_commissions));
		CommissionsActivity commissions = AppTests.launch(CommissionsActivity.class, next);
		String texts = AppTests.texts(commissions.getWindow().getDecorView());
		// Each rule reads as name, amount, then the condition for payment.
		assertTrue(texts, texts.contains("带看奖励 | 200元/组 | 客户到访确认后发放 | 成交佣金 | 1.2% | 按成交总价计算，签约后30日内结算"));
		assertTrue(texts, texts.contains("推荐客户需提前报备，报备有效期30天"));
	}

	@Test
	public void mapMarksTheBlockAndCentresOnIt() {
		// Block 103 is used here; the map should show its coordinates 32.0702, 118.7705.
		BlockDetailActivity detail = BlockDetailTest.open("103");
		Intent next = BlockDetailTest.click(detail, detail.findViewById(R.id.ll_location));
		LocationMapActivity map = AppTests.launch(LocationMapActivity.class, next);
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bd_map)).getMap();
		assertEquals(1, baidu.getMarkers().size());
		// A 1e-9 tolerance makes this an exact match in practice.
		assertEquals(32.0702, baidu.getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(118.7705, baidu.getMarkers().get(0).getPosition().longitude, 1e-9);
		// The map's target equals the marker, which shows the view is centred on the block.
		assertEquals(32.0702, baidu.getMapStatus().target.latitude, 1e-9);
		assertEquals(118.7705, baidu.getMapStatus().target.longitude, 1e-9);
	}

	@Test
	public void myClientsListTheAgentsCustomersOfThisBlockOnly() {
		BlockDetailActivity detail = BlockDetailTest.open("101");
		Intent next = BlockDetailTest.click(detail, detail.findViewById(R.id.ll_my_client));
		MyClientActivity clients = AppTests.launch(MyClientActivity.class, next);
		MyClientFragment frag = (MyClientFragment) clients.getSupportFragmentManager().findFragmentById(R.id.frag_my_client);
		// The client list loads asynchronously, so the test waits for its first rows.
		AppTests.waitFor(() -> frag.getAdapter().getCount() > 0);
		assertEquals(1, frag.getAdapter().getCount());
		ListView list = frag.getListview().getListview();
		assertTrue(AppTests.texts(list), AppTests.texts(list).contains("刘洋 | 13912345001 | 已认购(已签约) | 玄武华府"));

		// Opening block 103 replaces the stored block id, so the client list now asks for 103, for
		// which the agent has no customers.
		detail = BlockDetailTest.open("103");
		next = BlockDetailTest.click(detail, detail.findViewById(R.id.ll_my_client));
		clients = AppTests.launch(MyClientActivity.class, next);
		MyClientFragment none = (MyClientFragment) clients.getSupportFragmentManager().findFragmentById(R.id.frag_my_client);
		// An empty result shows the no-data text rather than just leaving zero rows.
		AppTests.waitFor(() -> AppTests.texts(none.getListview()).contains("暂无数据"));
		assertEquals(0, none.getAdapter().getCount());
		assertTrue(AppTests.texts(none.getListview()).contains("暂无数据"));
	}
}
