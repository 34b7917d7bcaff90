/*
 * Drives the points mall end to end under Robolectric, from the mine tab through goods lists,
 * detail, the order form, address management and the exchange history. Every test starts from a
 * reset backend with the agent logged in. Clicks do not start activities here, so each test takes
 * the intent the previous screen started and launches that activity itself. Rows are found by
 * their displayed text rather than by position: the helpers find the first ListView in a window,
 * unwrap any header adapter, and flatten each row into one text line. Results are checked in the
 * views and also through ServerApis, and the expected numbers come from the seeded data: a
 * 260-point balance less a 120-point exchange leaves 140.
 */
package com.renvora.agent.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.adapter.MallGoodsListBaseAdapter;
import com.renvora.agent.ui.activity.mine.EditAddressActivity;
import com.renvora.agent.ui.activity.mine.GoodRuleActivity;
import com.renvora.agent.ui.activity.mine.GoodsChangeActivity;
import com.renvora.agent.ui.activity.mine.MallRewardActivity;
import com.renvora.agent.ui.activity.mine.VirtualGoodsActivity;
import com.renvora.agent.ui.view.InputEditText;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.renvora.agent.ui.activity.mine.ExchangeHistoryActivity;
import com.renvora.agent.ui.activity.mine.GoodsDetailActivity;
import com.renvora.agent.http.ServerApis;
import com.caldador.core.view.model.ListPagerModel;
import com.renvora.agent.ui.activity.mine.GoodsExchangeActivity;
import com.renvora.agent.ui.activity.mine.MallActivity;
import com.renvora.agent.ui.activity.mine.MallGoodsListActivity;
import com.renvora.agent.ui.activity.mine.ManageAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

	/**
	 * Each test spends points, adds or deletes addresses, or places orders, so the backend is
	 * reset first and the login follows, which gives every test the same seeded state.
	 */
	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		AppTests.login();
	}

	/** Mine tab, mall, a section, a goods item, exchange it to an address added on the way, the history. */
	@Test
	public void exchangeFromTheMineTabToTheHistory() throws Exception {
		Activity main = AppTests.launch(MainActivity.class);
		main.findViewById(R.id.tab_mine).performClick();
		// Gives the mine tab's content time to appear, so that ll_mall is in the view tree before
		// it is clicked.
		AppTests.idle(300);
		main.findViewById(R.id.ll_mall).performClick();
		// The click only records an intent, and started() checks that the intent targets
		// MallActivity before the screen is launched from it.
		MallActivity mall = AppTests.launch(MallActivity.class, started(main, MallActivity.class));
		assertTrue(AppTests.waitFor(() -> texts(list(mall)).contains("收纳箱")));
		// This is the seeded balance. The last step checks that it fell by the 120 points of this
		// exchange.
		assertEquals("260", text(mall, R.id.tv_point));

		mall.findViewById(R.id.btn_home_essential).performClick();
		MallGoodsListActivity section = AppTests.launch(MallGoodsListActivity.class, started(mall, MallGoodsListActivity.class));
		assertTrue(AppTests.waitFor(() -> texts(list(section)).contains("收纳箱")));
		// The essentials section lists only its own goods, so an item from another section must be
		// absent.
		assertFalse(texts(list(section)).contains("蓝牙耳机"));
		row(list(section), "收纳箱").findViewById(R.id.btn_exchange).performClick();

		GoodsDetailActivity detail = AppTests.launch(GoodsDetailActivity.class, started(section, GoodsDetailActivity.class));
		assertTrue(AppTests.waitFor(() -> "消耗积分:120".equals(text(detail, R.id.tv_consume_point))));
		detail.findViewById(R.id.tv_submit).performClick();

		// A controller is kept rather than a launched activity, because the form must later be
		// paused and resumed around the address result.
		ActivityController<GoodsExchangeActivity> form = Robolectric.buildActivity(GoodsExchangeActivity.class,
				started(detail, GoodsExchangeActivity.class)).setup();
		GoodsExchangeActivity exchange = form.get();
		assertTrue(AppTests.waitFor(() -> text(exchange, R.id.tv_address).contains("中山东路")));
		exchange.findViewById(R.id.ll_choose_address).performClick();
		// The chooser is started for a result, and this same intent is given back to receiveResult
		// so that the form can match its request.
		Intent pick = shadowOf(exchange).getNextStartedActivityForResult().intent;
		assertEquals(ManageAddressActivity.class.getName(), pick.getComponent().getClassName());
		ActivityController<ManageAddressActivity> picker = Robolectric.buildActivity(ManageAddressActivity.class, pick).setup();
		// Two seeded addresses exist before one is added.
		assertTrue(AppTests.waitFor(() -> list(picker.get()).getCount() == 2));
		picker.get().findViewById(R.id.ll_add_address).performClick();
		EditAddressActivity edit = AppTests.launch(EditAddressActivity.class, started(picker.get(), EditAddressActivity.class));
		type(edit, R.id.input_name, "李娜");
		type(edit, R.id.input_tel, "13900000001");
		type(edit, R.id.input_address, "南京市秦淮区中华路1号");
		edit.topbar.performClick(); // the screen listens on its whole top bar, "保存" included
		assertTrue(AppTests.waitFor(edit::isFinishing));
		// The picker reloads its list on resume, and the test relies on this to show the address
		// just saved.
		picker.pause().resume();
		assertTrue(AppTests.waitFor(() -> texts(list(picker.get())).contains("中华路")));
		ListView addresses = list(picker.get());
		int at = index(addresses, "中华路");
		// performItemClick needs a row view, so one is built for the found index; the index is
		// passed as both position and id.
		addresses.performItemClick(addresses.getAdapter().getView(at, null, addresses), at, at);
		assertTrue(AppTests.waitFor(picker.get()::isFinishing));
		form.pause();
		// The picker's own result intent is delivered while the form is paused, as Android does
		// before the caller resumes.
		shadowOf(exchange).receiveResult(pick, 100, shadowOf(picker.get()).getResultIntent());
		form.resume(); // the default address, read again on resume, does not replace the pick
		AppTests.settle();
		// The assertion message is the shown address, so a failure reports what the form
		// displayed.
		assertTrue(text(exchange, R.id.tv_address), text(exchange, R.id.tv_address).contains("中华路"));
		exchange.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(exchange::isFinishing));
		assertEquals("提交成功", AppTests.latestToast());
		// Reads the orders from ServerApis directly, to prove that the order was stored with the
		// picked address and was not only shown.
		assertTrue(ServerApis.getInstance().getOrderList(new ListPagerModel(), "1001", "1").getResult().contains("中华路"));

		// The first mall screen is still alive, and the right view of its top bar opens the
		// exchange history.
		mall.topbar.getRightView().performClick();
		ExchangeHistoryActivity history = AppTests.launch(ExchangeHistoryActivity.class, started(mall, ExchangeHistoryActivity.class));
		assertTrue(AppTests.waitFor(() -> texts(list(history)).contains("收纳箱 | 120 | 待发货")));
		// A new mall screen loads the balance again: 260 - 120 = 140.
		MallActivity again = AppTests.launch(MallActivity.class);
		assertTrue(AppTests.waitFor(() -> "140".equals(text(again, R.id.tv_point))));
	}

	/** The home list's exchange button, once the exchange window opens: points and stock decide. */
	@Test
	public void homeExchangeButtonChecksPointsAndStock() {
		// The first row's last field shows the exchange has not opened yet, so the adapter is
		// switched to exchangeable by hand.
		MallActivity mall = AppTests.launch(MallActivity.class);
		assertTrue(AppTests.waitFor(() -> texts(list(mall)).contains("收纳箱 | 120分 | 市场参考价:59 | 库存:20 | 尚未开始")));
		((MallGoodsListBaseAdapter) rows(list(mall))).setExchangeAble(true);
		// The refusals are checked without waiting, so the adapter decides on points and stock
		// locally and at once.
		row(list(mall), "蓝牙耳机").findViewById(R.id.btn_exchange).performClick();
		assertEquals("积分不足", AppTests.latestToast());
		row(list(mall), "防晒伞").findViewById(R.id.btn_exchange).performClick();
		assertEquals("库存不足", AppTests.latestToast());
		// Neither refused row started a screen.
		assertNull(shadowOf(mall).getNextStartedActivity());
		// A virtual item goes to VirtualGoodsActivity with its id as the goodsId extra.
		row(list(mall), "话费充值").findViewById(R.id.btn_exchange).performClick();
		assertEquals("2003", started(mall, VirtualGoodsActivity.class).getStringExtra("goodsId"));
		View row = row(list(mall), "保温杯");
		// Field 4 of the row line is the button label. This row view is built once, so its label
		// and its click come from the same view.
		assertEquals("开始兑换", AppTests.texts(row).split(" \\| ")[4]);
		row.findViewById(R.id.btn_exchange).performClick();
		assertEquals("2001", started(mall, GoodsDetailActivity.class).getStringExtra("goodsId"));
	}

	/** Phone recharge section: a virtual goods item is exchanged to a phone number, its points taken. */
	@Test
	public void virtualGoodsNeedAPhoneAndTakeThePoints() {
		MallActivity mall = AppTests.launch(MallActivity.class);
		assertTrue(AppTests.waitFor(() -> "260".equals(text(mall, R.id.tv_point))));
		mall.findViewById(R.id.btn_phone_recharge).performClick();
		MallGoodsListActivity section = AppTests.launch(MallGoodsListActivity.class, started(mall, MallGoodsListActivity.class));
		// The whole list is compared, so this section holds exactly this one row; the trailing
		// newline comes from texts().
		assertTrue(AppTests.waitFor(() -> texts(list(section)).equals("话费充值50元 | 200分 | 市场参考价:50.0 | 库存:100 | 兑换 | \n")));
		row(list(section), "话费充值").findViewById(R.id.btn_exchange).performClick();
		VirtualGoodsActivity recharge = AppTests.launch(VirtualGoodsActivity.class, started(section, VirtualGoodsActivity.class));
		// A seven-digit number is refused by the request, so the failure toast is the latest one
		// and the phone message is found through showedToast among earlier toasts.
		type(recharge, R.id.input_account, "1390000");
		recharge.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(() -> "提交失败".equals(AppTests.latestToast())));
		assertTrue(ShadowToast.showedToast("请输入正确的手机号"));
		type(recharge, R.id.input_account, "13900000002");
		recharge.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(recharge::isFinishing));
		assertEquals("提交成功", AppTests.latestToast());
		MallActivity after = AppTests.launch(MallActivity.class);
		// 260 - 200 = 60 once the recharge succeeds.
		assertTrue(AppTests.waitFor(() -> "60".equals(text(after, R.id.tv_point))));
	}

	/** The order form: the count, too few points for it, and goods out of stock. */
	@Test
	public void exchangeChecksCountPointsAndStock() {
		GoodsExchangeActivity exchange = form("2006");
		exchange.findViewById(R.id.btn_min).performClick(); // the count goes no lower than 1
		assertEquals("1", text(exchange, R.id.tv_num));
		// Two taps on plus from 1 give 3.
		exchange.findViewById(R.id.btn_plus).performClick();
		exchange.findViewById(R.id.btn_plus).performClick();
		assertEquals("3", text(exchange, R.id.tv_num));
		assertTrue(exchange.findViewById(R.id.btn_min).isEnabled());
		// At a count of 3 the agent's points are too few, so the submit fails with the points
		// message.
		exchange.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(() -> "提交失败".equals(AppTests.latestToast())));
		assertTrue(ShadowToast.showedToast("积分不足"));
		exchange.findViewById(R.id.btn_min).performClick();
		exchange.findViewById(R.id.btn_min).performClick();
		assertEquals("1", text(exchange, R.id.tv_num));
		// At 1 the minus button is disabled, which keeps the count from going below 1.
		assertFalse(exchange.findViewById(R.id.btn_min).isEnabled());
		exchange.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppTests.waitFor(exchange::isFinishing));
		assertEquals("提交成功", AppTests.latestToast());

		// For out-of-stock goods the stock toast shows as soon as the form opens, and plus leaves
		// the count at 1.
		GoodsExchangeActivity soldOut = form("2004");
		assertEquals("库存不足", AppTests.latestToast());
		soldOut.findViewById(R.id.btn_plus).performClick();
		assertEquals("1", text(soldOut, R.id.tv_num));
	}

	/** Addresses: edit one (empty fields send nothing, a wrong phone is refused), delete all; then an order has no address. */
	@Test
	public void addressesAreEditedAndDeletedOnTheServer() {
		ManageAddressActivity manage = AppTests.launch(ManageAddressActivity.class);
		assertTrue(AppTests.waitFor(() -> texts(list(manage)).contains("应天大街")));
		row(list(manage), "应天大街").findViewById(R.id.img_edit).performClick();
		EditAddressActivity edit = AppTests.launch(EditAddressActivity.class, started(manage, EditAddressActivity.class));
		// The edit screen opens with the chosen address filled in.
		assertEquals("南京市建邺区应天大街19号", ((InputEditText) edit.findViewById(R.id.input_address)).getText());
		type(edit, R.id.input_address, "");
		edit.topbar.performClick();
		// No waiting here: the empty field is refused before any request.
		assertEquals("请输入您的地址", AppTests.latestToast());
		type(edit, R.id.input_address, "南京市建邺区集庆门大街200号");
		type(edit, R.id.input_tel, "1380000");
		edit.topbar.performClick();
		// A wrong phone gets past the local checks, and the save fails with the phone message
		// shown as an earlier toast.
		assertTrue(AppTests.waitFor(() -> "保存失败".equals(AppTests.latestToast())));
		assertTrue(ShadowToast.showedToast("请输入正确的手机号"));
		type(edit, R.id.input_tel, "13800000000");
		type(edit, R.id.input_name, "李娜");
		edit.topbar.performClick();
		assertTrue(AppTests.waitFor(edit::isFinishing));
		assertEquals("张伟", XFXApplication.getInstance().getUserModel().getUserName()); // the agent keeps his name

		ManageAddressActivity again = AppTests.launch(ManageAddressActivity.class);
		// A new list shows the edited address in place of the old one.
		assertTrue(AppTests.waitFor(() -> texts(list(again)).contains("集庆门大街200号")));
		assertFalse(texts(list(again)).contains("应天大街19号"));
		// The top bar's right view switches the list to choosing rows, and the loop then picks
		// both rows, positions 0 and 1.
		again.topbar.getRightView().performClick();
		ListView lv = list(again);
		for (int i = 0; i < 2; i++) lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		again.findViewById(R.id.btn_submit).performClick();
		// Waits for both the toast and the emptied list, since the list reloads after the delete.
		assertTrue(AppTests.waitFor(() -> "删除成功".equals(AppTests.latestToast()) && list(again).getCount() == 0));

		GoodsExchangeActivity exchange = form("2006");
		exchange.findViewById(R.id.btn_submit).performClick();
		// With no address left the form refuses at once, before any request.
		assertEquals("请填写收货人", AppTests.latestToast());
	}

	/** The goods the agent's points reach, in stock. */
	@Test
	public void goodsWithinMyPoints() {
		MallActivity mall = AppTests.launch(MallActivity.class);
		assertTrue(AppTests.waitFor(() -> "260".equals(text(mall, R.id.tv_point))));
		mall.findViewById(R.id.tv_goods_can).performClick();
		GoodsChangeActivity change = AppTests.launch(GoodsChangeActivity.class, started(mall, GoodsChangeActivity.class));
		// The balance shows as soon as the screen opens, with no waiting.
		assertEquals("260", text(change, R.id.tv_point));
		assertTrue(AppTests.waitFor(() -> list(change).getCount() > 0));
		String goods = texts(list(change));
		assertTrue(goods, goods.contains("保温杯") && goods.contains("话费充值50元") && goods.contains("收纳箱"));
		// The excluded goods are those out of reach: over 260 points or out of stock.
		assertFalse(goods, goods.contains("蓝牙耳机") || goods.contains("防晒伞") || goods.contains("行李箱"));
	}

	/** Confirming receipt of an order on its way completes it. */
	@Test
	public void confirmingReceiptCompletesTheOrder() {
		// Launched directly with its section and points extras, not through the mall.
		MallGoodsListActivity section = AppTests.launch(MallGoodsListActivity.class,
				new Intent().putExtra("goodsType", "4").putExtra("point", "260"));
		section.findViewById(R.id.tv_history).performClick();
		ExchangeHistoryActivity history = AppTests.launch(ExchangeHistoryActivity.class, started(section, ExchangeHistoryActivity.class));
		assertTrue(AppTests.waitFor(() -> texts(list(history)).contains("保温杯 | 50 | 待收货 | 确认收货")));
		// The button sits in the row and confirms receipt, after which the reloaded row shows the
		// order completed.
		row(list(history), "保温杯").findViewById(R.id.btn_orderStatus).performClick();
		assertTrue(AppTests.waitFor(() -> texts(list(history)).contains("保温杯 | 50 | 已完成 | 兑换成功")));
		assertEquals("确认成功", AppTests.latestToast());
	}

	/** The rule and reward pages come from the server stand-in; the reward page's share goes out. */
	@Test
	public void ruleAndRewardPagesAndShare() throws Exception {
		GoodsDetailActivity detail = AppTests.launch(GoodsDetailActivity.class, new Intent().putExtra("goodsId", "2001"));
		detail.findViewById(R.id.tv_goods_rule).performClick();
		GoodRuleActivity rule = AppTests.launch(GoodRuleActivity.class, started(detail, GoodRuleActivity.class));
		// The URL the web view loaded is fetched over HTTP, so its content is checked and not just
		// its address.
		String ruleUrl = shadowOf((WebView) rule.findViewById(R.id.web_rule)).getLastLoadedUrl();
		assertTrue(fetch(ruleUrl).contains("收纳箱：120 分"));

		MallActivity mall = AppTests.launch(MallActivity.class);
		mall.findViewById(R.id.tv_goods_luck).performClick();
		MallRewardActivity reward = AppTests.launch(MallRewardActivity.class, started(mall, MallRewardActivity.class));
		ShadowWebView web = shadowOf((WebView) reward.findViewById(R.id.web_reward));
		assertTrue(fetch(web.getLastLoadedUrl()).contains("您当前积分：260"));
		// share is called on its own thread, the way a JavaScript bridge call arrives off the main
		// thread, and join waits for it before polling for the dialog.
		Thread script = new Thread(((MallRewardActivity.SweepTakeJsInterface) web.getJavascriptInterface("xfx"))::share);
		script.start();
		script.join();
		assertTrue(AppTests.waitFor(() -> ShadowDialog.getLatestDialog() != null));
		// Counting the posts first means the assertions check that exactly one new post was made.
		int before = UMSocialService.POSTED.size();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_weixin).performClick();
		assertEquals(before + 1, UMSocialService.POSTED.size());
		assertEquals(SHARE_MEDIA.WEIXIN, UMSocialService.POSTED.get(before).media);
	}

	// ---- helpers

	/** The order form as the goods detail opens it, its default address loaded. */
	static GoodsExchangeActivity form(String goodsId) {
		// Opens the detail for the goods id, waits until its points line has loaded, and submits
		// to reach the order form.
		GoodsDetailActivity detail = AppTests.launch(GoodsDetailActivity.class, new Intent().putExtra("goodsId", goodsId));
		assertTrue(AppTests.waitFor(() -> text(detail, R.id.tv_consume_point).startsWith("消耗积分")));
		detail.findViewById(R.id.tv_submit).performClick();
		GoodsExchangeActivity form = AppTests.launch(GoodsExchangeActivity.class, started(detail, GoodsExchangeActivity.class));
		// The name and phone line shows that the default address has loaded into the form.
		assertTrue(AppTests.waitFor(() -> text(form, R.id.tv_name_tel).startsWith("收货人:")));
		return form;
	}

	/** The page at the URL, fetched as the web view would. */
	static String fetch(String url) throws Exception {
		// try-with-resources closes the stream even when reading fails, and the body is decoded as
		// UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the next started
	 * screen. The array lets the lambda store the polled intent.
	 */
	static Intent started(Activity from, Class<?> expected) {
		Intent[] next = new Intent[1];
		AppTests.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		// If nothing was started, the expected class is compared with null, so the failure names
		// the missing screen rather than throwing a NullPointerException.
		assertEquals(expected.getName(), next[0] == null ? null : next[0].getComponent().getClassName());
		return next[0];
	}

	/**
	 * Throws ClassCastException if the id is not a TextView.
	 */
	static String text(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The id names an input wrapper, and the text goes into its inner et_input field.
	 */
	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id).findViewById(R.id.et_input)).setText(s);
	}

	/** The first list view of the screen (its fragments included). */
	static ListView list(Activity a) {
		// The search starts at the decor view, so lists inside fragments are found too; it returns
		// null when the window has none.
		return find(a.getWindow().getDecorView());
	}

	/**
	 * A depth-first search in child order, so the first ListView met wins.
	 */
	private static ListView find(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}

	/**
	 * Unwrapping a header adapter makes positions count data rows only, and lets the test cast the
	 * adapter to MallGoodsListBaseAdapter.
	 */
	private static ListAdapter rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Each row's texts, one line a row. */
	static String texts(ListView lv) {
		// A null list gives an empty string. Each row is rendered anew with getView, so rows off
		// the screen are read as well.
		StringBuilder out = new StringBuilder();
		ListAdapter a = lv == null ? null : rows(lv);
		for (int i = 0; a != null && i < a.getCount(); i++) {
			out.append(AppTests.texts(a.getView(i, null, lv))).append('\n');
		}
		return out.toString();
	}

	/**
	 * Returns the first row whose line contains the text. Otherwise it fails the test with the
	 * whole list in the message.
	 */
	static int index(ListView lv, String text) {
		String[] lines = texts(lv).split("\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].contains(text)) return i;
		}
		throw new AssertionError("no row " + text + " in " + texts(lv));
	}

	/**
	 * The row view is built fresh from the adapter, and clicks on its buttons run the adapter's
	 * listeners even though it is not attached.
	 */
	static View row(ListView lv, String text) {
		return rows(lv).getView(index(lv, text), null, lv);
	}
}
