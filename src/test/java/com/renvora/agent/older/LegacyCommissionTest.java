/*
 * Checks the older screens for viewing fees, commissions and deal bonuses against seeded server
 * data. Each test resets the server and signs in through LegacyMineTabTest.signIn. openRow waits
 * until a row with the given text is tapped, checks that the started intent targets the expected
 * class, and launches that class with it, so detail screens get the extras the list sent. The fee
 * test keeps its ActivityController so it can pause and resume the list to make it reload.
 */
package com.renvora.agent.older;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.ui.BonusDetailActivity;
import com.renvora.agent.ui.CommissionDetailActivity;
import com.renvora.agent.ui.MineBonusActivity;
import com.renvora.agent.ui.MineYongJinActivity;
import com.renvora.agent.ui.MyCommsionActivity;
import com.renvora.agent.widget.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.renvora.agent.older.LegacyMineTabTest.clickRow;
import static com.renvora.agent.older.LegacyMineTabTest.row;
import static com.renvora.agent.older.LegacyMineTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's viewing fees, commissions and deal bonuses. */
@RunWith(RobolectricTestRunner.class)
public class LegacyCommissionTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
		LegacyMineTabTest.signIn();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the list row showing the text and opens the screen it starts. */
	private static <T extends Activity> T openRow(Activity list, String text, Class<T> cls) {
		// clickRow returns false until a matching row exists, so this wait also covers the list
		// loading.
		assertTrue(AppTests.waitFor(() -> clickRow(list.getWindow().getDecorView(), text)));
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return AppTests.launch(cls, next);
	}

	@Test
	public void viewingFeesAreListedByStateAndConfirmingReceiptMovesOne() {
		ActivityController<MyCommsionActivity> controller = Robolectric.buildActivity(MyCommsionActivity.class).setup();
		MyCommsionActivity fees = controller.get();
		assertTrue(AppTests.waitFor(() -> shown(fees).contains("金融城壹号") && shown(fees).contains("玄武华府")));
		// Each seeded fee is 200: one awaiting receipt and one already settled.
		assertEquals("200", text(fees, R.id.tv_daijie_total));
		assertEquals("200", text(fees, R.id.tv_yijie_total));

		CommissionDetailActivity detail = openRow(fees, "金融城壹号", CommissionDetailActivity.class);
		assertTrue(shown(detail), shown(detail).contains("刘洋 | 13912345001 | 金融城壹号 | 2025-04-12 15:00:00 | 张伟 | 新街口店 | 200元"));
		detail.findViewById(R.id.btn_comfirm_receive).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnOK).performClick();
		assertTrue(AppTests.waitFor(detail::isFinishing));
		assertEquals("确认收款成功", AppTests.latestToast());

		// a second screen still open on the same fee is refused with the server's reason
		CommissionDetailActivity stale = openRow(fees, "金融城壹号", CommissionDetailActivity.class);
		stale.findViewById(R.id.btn_comfirm_receive).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnOK).performClick();
		assertTrue(AppTests.waitFor(() -> "当前记录已领款,不可重置为已结算!".equals(AppTests.latestToast())));
		assertFalse(stale.isFinishing());

		// back on the list both tabs reload: the fee is settled now
		controller.pause().resume();
		assertTrue(AppTests.waitFor(() -> "0".equals(text(fees, R.id.tv_daijie_total)) && "400".equals(text(fees, R.id.tv_yijie_total))));
		assertTrue(AppTests.waitFor(() -> AppTests.texts(row(fees.getWindow().getDecorView(), "金融城壹号")).contains("结款时间")));
		CommissionDetailActivity settled = openRow(fees, "金融城壹号", CommissionDetailActivity.class);
		// The detail of a settled fee hides the confirm button.
		assertEquals(View.GONE, settled.findViewById(R.id.btn_comfirm_receive).getVisibility());
	}

	@Test
	public void commissionsAndDealBonusesAreListedByStateWithEachDetail() {
		MineYongJinActivity commissions = AppTests.launch(MineYongJinActivity.class);
		// Commission totals are 22200 pending and 5000 settled. The 5000 row opens
		// BonusDetailActivity, whose fields are checked in order.
		assertTrue(shown(commissions), AppTests.waitFor(() -> shown(commissions).contains("22200元") && shown(commissions).contains("5000元")));
		assertTrue(shown(commissions), shown(commissions).contains("22200 | 待结佣金(元) | 5000 | 已结佣金(元)"));
		BonusDetailActivity detail = openRow(commissions, "5000元", BonusDetailActivity.class);
		assertTrue(AppTests.waitFor(() -> shown(detail).contains("5000元")));
		assertTrue(shown(detail), shown(detail).contains("刘洋 | 玄武华府 | 13912345001 | 2025-04-30 10:00:00 | 张伟 | 新街口店 | 5000元 | 3栋1单元1202"));

		// Deal bonuses use the same detail screen: 3000 is pending and nothing is settled.
		MineBonusActivity bonuses = AppTests.launch(MineBonusActivity.class);
		assertTrue(AppTests.waitFor(() -> shown(bonuses).contains("3000元")));
		assertTrue(shown(bonuses), shown(bonuses).contains("3000 | 待结成交奖励(元) | 0 | 已结成交奖励(元)"));
		BonusDetailActivity open = openRow(bonuses, "3000元", BonusDetailActivity.class);
		assertTrue(AppTests.waitFor(() -> shown(open).contains("3000元")));
	}
}
