/*
 * Walks the older points mall against seeded data: browsing goods, exchanging one to a chosen
 * address, topping up a phone, the lottery page, server and form refusals, and the exchange
 * window. Each test first sets the window through TimerCount relative to now, then opens the mall
 * with market(), which waits for goods and the expected points. Screens are chained with next(),
 * which launches the last intent the previous screen started. A result from a screen started for a
 * result is handed back by hand with receiveResult.
 */
package com.renvora.agent.older;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.ui.ExchangeRulesActivity;
import com.renvora.agent.ui.GoodDetailActivity;
import com.renvora.agent.ui.MarketActivity;
import com.renvora.agent.ui.MineExchangeAbleActivity;
import com.renvora.agent.ui.PayPhoneActivity;
import com.renvora.agent.ui.WebViewActivity;
import com.renvora.agent.ui.activity.mine.ExchangeHistoryActivity;
import com.renvora.agent.ui.dialog.CommonDialog;
import com.renvora.agent.ui.exchange.AddAddressActivity;
import com.renvora.agent.ui.exchange.ChooseAddressActivity;
import com.renvora.agent.ui.exchange.ExchangeActivity;
import com.renvora.agent.ui.exchange.GoodListActivity;
import com.renvora.agent.utils.TimerCount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static com.renvora.agent.older.LegacyMineTabTest.clickRow;
import static com.renvora.agent.older.LegacyMineTabTest.row;
import static com.renvora.agent.older.LegacyMineTabTest.shown;
import static com.renvora.agent.older.LegacyMineTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's points mall: goods, classes, exchange to an address, phone top-up, lottery. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMarketTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
		LegacyMineTabTest.signIn();
	}

	/** The exchange window, as the program's mall sets it from the server's times. */
	private static void window(long fromNowMs, long toNowMs) {
		// Both dates are offsets from now in milliseconds. A negative start and a positive end put
		// now inside the window; two positive offsets put it ahead. For example, 86400000 ms is
		// one day, so the last test's window opens in a day and closes in two.
		TimerCount.getInstance(new Date(System.currentTimeMillis() + fromNowMs), new Date(System.currentTimeMillis() + toNowMs));
	}

	private static MarketActivity market(String points) {
		MarketActivity market = AppTests.launch(MarketActivity.class);
		// Both conditions must hold, so the returned mall has its goods loaded and shows the
		// server's points. Each call launches a new mall, which the tests use to read fresh
		// points.
		assertTrue(AppTests.waitFor(() -> shown(market).contains("保温杯") && points.equals(text(market, R.id.tv_point))));
		return market;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the activity the given one started last (for a result or not). */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// peek looks without consuming. If a for-result start is queued it is taken from that
		// queue, otherwise from the plain queue, so both ways of starting are handled.
		ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
		Intent intent = forResult != null ? shadowOf(from).getNextStartedActivityForResult().intent : shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return AppTests.launch(cls, intent);
	}

	private static void tapExchangeOn(Activity list, String goods) {
		// row() returns null until the list shows the goods. The exchange button is found inside
		// that row, not anywhere on the screen.
		assertTrue(AppTests.waitFor(() -> row(list.getWindow().getDecorView(), goods) != null));
		row(list.getWindow().getDecorView(), goods).findViewById(R.id.btn_exchange).performClick();
	}

	/** The showing dialog of the type shown last. */
	private static <T extends Dialog> T dialog(Class<T> type) {
		// A one-element array lets the lambda store what it finds. The loop keeps the last showing
		// dialog of the type in shown order, and found[0] is never reset, so once set it stays set
		// across retries.
		Dialog[] found = new Dialog[1];
		assertTrue(AppTests.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (type.isInstance(d) && d.isShowing()) {
					found[0] = d;
				}
			}
			return found[0] != null;
		}));
		return type.cast(found[0]);
	}

	@Test
	public void aGoodsItemIsExchangedToAChosenAddressAndListed() {
		window(-3600000, 3600000);
		MarketActivity market = market("260");
		// The seeded ads give the pager two pages.
		assertEquals(2, ((ViewPager) market.findViewById(R.id.ad_pager)).getAdapter().getCount());

		assertTrue(AppTests.waitFor(() -> clickRow(market.getWindow().getDecorView(), "保温杯")));
		GoodDetailActivity detail = next(market, GoodDetailActivity.class);
		assertTrue(AppTests.waitFor(() -> shown(detail).contains("304不锈钢，500ml")));
		// The cup costs 50 points and 30 are in stock.
		assertTrue(shown(detail), shown(detail).contains("50 | 库存：30 | 保温杯"));
		detail.findViewById(R.id.btn_exchange_rules).performClick();
		ExchangeRulesActivity rules = next(detail, ExchangeRulesActivity.class);
		assertTrue(shadowOf((WebView) rules.findViewById(R.id.wv)).getLastLoadedUrl().endsWith("/Mall/Rule"));
		detail.findViewById(R.id.btn_exchange).performClick();
		ExchangeActivity exchange = next(detail, ExchangeActivity.class);
		// The exchange screen opens with a default address filled in.
		assertTrue(AppTests.waitFor(() -> shown(exchange).contains("中山东路10号")));
		exchange.findViewById(R.id.btn_add).performClick();
		// btn_add raises the count from 1 to 2, so the order costs 2 × 50 = 100 points.
		assertEquals("2", text(exchange, R.id.tv_good_count));

		exchange.findViewById(R.id.btn_choose_address).performClick();
		ChooseAddressActivity choose = next(exchange, ChooseAddressActivity.class);
		assertTrue(AppTests.waitFor(() -> clickRow(choose.getWindow().getDecorView(), "应天大街19号")));
		assertTrue(AppTests.waitFor(choose::isFinishing));
		// The chosen address is handed over by hand: receiveResult passes choose's result intent
		// to the exchange screen, keyed by an intent for ChooseAddressActivity.
		shadowOf(exchange).receiveResult(new Intent(exchange, ChooseAddressActivity.class), Activity.RESULT_OK,
				shadowOf(choose).getResultIntent());
		assertTrue(AppTests.waitFor(() -> shown(exchange).contains("应天大街19号")));

		exchange.findViewById(R.id.btn_submit).performClick();
		CommonDialog done = dialog(CommonDialog.class);
		assertTrue(AppTests.texts(done.getWindow().getDecorView()).contains("恭喜您兑换成功"));
		done.findViewById(R.id.btn_positive).performClick();
		assertTrue(exchange.isFinishing());

		// the market hears of it and reads the points again; the order is in the exchange history
		assertTrue(AppTests.waitFor(() -> "160".equals(text(market, R.id.tv_point))));
		market.getTopbar().getRightView().performClick();
		ExchangeHistoryActivity history = next(market, ExchangeHistoryActivity.class);
		// The history row shows the goods, the 100 points spent and its not-yet-shipped state.
		assertTrue(AppTests.waitFor(() -> shown(history).contains("保温杯 | 100 | 待发货")));
	}

	@Test
	public void aPhoneTopUpFromItsClassAndTheLotteryPage() {
		window(-3600000, 3600000);
		MarketActivity market = market("260");
		// The class entry is found by its label.
		withText(market.getWindow().getDecorView(), "手机充值").performClick();
		GoodListActivity phoneGoods = next(market, GoodListActivity.class);
		assertTrue(AppTests.waitFor(() -> shown(phoneGoods).contains("话费充值50元")));
		assertFalse(shown(phoneGoods).contains("保温杯"));
		tapExchangeOn(phoneGoods, "话费充值50元");
		PayPhoneActivity pay = next(phoneGoods, PayPhoneActivity.class);
		pay.findViewById(R.id.btn_submit).performClick();
		// The phone number is checked before any request: empty, then a 7-digit number, each
		// refused with its own toast, and then an 11-digit number passes.
		assertEquals("请输入手机号码", AppTests.latestToast());
		((EditText) pay.findViewById(R.id.et_payphone)).setText("1390000");
		pay.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确的手机号码", AppTests.latestToast());
		((EditText) pay.findViewById(R.id.et_payphone)).setText("13900000001");
		pay.findViewById(R.id.btn_submit).performClick();
		CommonDialog done = dialog(CommonDialog.class);
		assertTrue(AppTests.texts(done.getWindow().getDecorView()).contains("兑换成功！"));
		done.findViewById(R.id.btn_positive).performClick();
		// 260 − 60 = 200 points spent on the top-up, so a newly launched mall must show 60.
		assertEquals("60", text(market("60"), R.id.tv_point));

		market.findViewById(R.id.btn_mine_exchangeable).performClick();
		MineExchangeAbleActivity affordable = next(market, MineExchangeAbleActivity.class);
		assertTrue(AppTests.waitFor(() -> shown(affordable).contains("保温杯")));
		// At 60 points the affordable list includes the 50-point cup but not the top-up.
		assertFalse(shown(affordable).contains("话费充值50元"));

		market.findViewById(R.id.btn_market_sweepstake).performClick();
		WebViewActivity lottery = next(market, WebViewActivity.class);
		// The lottery page's URL carries the user id as its query.
		assertTrue(shadowOf((WebView) lottery.findViewById(R.id.wv)).getLastLoadedUrl().endsWith("/Mall/Sweepstakes?userId=1001"));
	}

	@Test
	public void theServerRefusesAnOutOfStockItemAndAnAddressNeedsItsFields() {
		window(-3600000, 3600000);
		MarketActivity market = market("260");
		withText(market.getWindow().getDecorView(), "当季热款").performClick();
		GoodListActivity season = next(market, GoodListActivity.class);
		tapExchangeOn(season, "防晒伞");
		ExchangeActivity exchange = next(season, ExchangeActivity.class);
		assertTrue(AppTests.waitFor(() -> shown(exchange).contains("中山东路10号")));
		exchange.findViewById(R.id.btn_submit).performClick();
		// The server refuses the out-of-stock item with its message. The screen stays open and the
		// points stay at 260.
		assertTrue(AppTests.waitFor(() -> "库存不足".equals(AppTests.latestToast())));
		assertFalse(exchange.isFinishing());
		assertEquals("260", text(market("260"), R.id.tv_point));

		AddAddressActivity add = AppTests.launch(AddAddressActivity.class);
		add.findViewById(R.id.btn_submit).performClick();
		// AddAddressActivity checks name, then phone format, then detailed address, and stops at
		// the first failing field.
		assertEquals("请输入收货人姓名", AppTests.latestToast());
		((EditText) add.findViewById(R.id.et_name)).setText("张伟");
		((EditText) add.findViewById(R.id.et_phone)).setText("1380000");
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确的手机号码", AppTests.latestToast());
		((EditText) add.findViewById(R.id.et_phone)).setText("13800000000");
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入详细地址", AppTests.latestToast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void outsideTheExchangeWindowNothingOpens() {
		// The window opens in a day, so the mall shows a countdown and its button reads not yet
		// started. Tapping exchange on a goods row then starts nothing.
		window(86400000, 2 * 86400000);
		MarketActivity market = market("260");
		assertTrue(AppTests.waitFor(() -> shown(market).contains("距离本次兑换时间还有")));
		assertEquals("尚未开始", text(market, R.id.btn_exchange));
		tapExchangeOn(market, "保温杯");
		assertNull(shadowOf(market).getNextStartedActivity());
	}
}
