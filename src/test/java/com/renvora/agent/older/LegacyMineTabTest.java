/*
 * Robolectric tests that sign the seeded account in through the login screen, open the main
 * screen's mine tab, and check what the tab shows and which screen each of its rows starts.
 * Besides its two tests, the class holds static helpers that the sibling test classes import:
 * sign-in, window texts, finding a view or a list row by text, tapping a row, waiting for a new
 * dialog, and opening the mine tab. Every test starts from AppTests.freshServer(), so the points
 * and profile texts asserted here are those of a fresh server. The helpers wait through
 * AppTests.waitFor and fail the test through assertTrue when the wait gives up.
 */
package com.renvora.agent.older;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.AboutsUsActivity;
import com.renvora.agent.ui.AfficheActivity;
import com.renvora.agent.ui.AppGuideActivity;
import com.renvora.agent.ui.LoginActivity;
import com.renvora.agent.ui.MainActivity;
import com.renvora.agent.ui.MarketActivity;
import com.renvora.agent.ui.MineBonusActivity;
import com.renvora.agent.ui.MineInfoEdit;
import com.renvora.agent.ui.MineInfoFeedBack;
import com.renvora.agent.ui.MineYongJinActivity;
import com.renvora.agent.ui.MyCommsionActivity;
import com.renvora.agent.ui.PointsActivity;
import com.renvora.agent.ui.RankingListActivity;
import com.renvora.agent.ui.ShareActivity;
import com.renvora.agent.widget.AlertDialog;
import com.renvora.agent.widget.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's "mine" tab on its main screen. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMineTabTest {

	@Before
	public void setUp() {
		// Resets the server before each test, so expected values such as the starting points do
		// not depend on what an earlier test changed.
		AppTests.freshServer();
	}

	/** Signs the README's account in through the older version's own login screen. */
	static void signIn() {
		// Uses the shared test password; the overload below serves tests that have changed it.
		signIn(AppTests.PASSWORD);
	}

	/**
	 * Fills both fields and taps login, then waits until the user store holds a nonzero id; zero
	 * means signed out, as the logout check asserts. A wrong password makes the wait give up, and
	 * the assertTrue then fails the test.
	 */
	static void signIn(String password) {
		LoginActivity login = AppTests.launch(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_etUsername)).setText(AppTests.PHONE);
		((EditText) login.findViewById(R.id.login_etPassword)).setText(password);
		login.findViewById(R.id.bt_login).performClick();
		assertTrue(AppTests.waitFor(() -> UserSpManager.getInstance(login).getUserId() != 0));
	}

	static String shown(Activity a) {
		// Collects the texts of the whole window's view tree; callers search the result with
		// contains, and expected strings elsewhere join neighbouring texts with " | ", for example
		// "签到 | +5".
		return AppTests.texts(a.getWindow().getDecorView());
	}

	/** The first view of the tree that shows exactly the text. */
	static View withText(View root, String text) {
		// Searches depth first in child index order, so the first match in that order wins. A
		// TextView, including subclasses such as Button and EditText, matches only when its whole
		// text is equal to the string. Returns null when nothing matches.
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first list row (in any list of the screen) that shows the text, or null. */
	static View row(View root, String text) {
		// A list row matches when any text inside it contains the string, so partial text is
		// enough. Only rows currently attached as children of the list are checked, which means
		// rows scrolled out of view are not found.
		if (root instanceof AbsListView) {
			for (int i = 0; i < ((AbsListView) root).getChildCount(); i++) {
				if (AppTests.texts(((AbsListView) root).getChildAt(i)).contains(text)) {
					return ((AbsListView) root).getChildAt(i);
				}
			}
		}
		// The type test sits in the loop condition, so a leaf view ends the loop without a cast.
		// The recursion also descends into a list's own rows, so a list nested inside a row can
		// match too.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = row(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the first list row that shows the text, as a person does; false when none shows it. */
	static boolean clickRow(View root, String text) {
		View row = row(root, text);
		if (row == null) {
			return false;
		}
		// row() only returns direct children of an AbsListView, so this cast holds.
		// performItemClick goes through the list's item click listener the way a tap does, passing
		// the adapter's position and id for that row.
		AbsListView list = (AbsListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return true;
	}

	/** Waits for a showing dialog of the type other than the one latest before, and returns it. */
	static <T extends Dialog> T newDialog(Dialog before, Class<T> type) {
		// The dialog that was latest before the click is excluded, so an already showing dialog of
		// the same type is not mistaken for the new one. The new dialog must also be of the
		// requested type and be showing.
		assertTrue(AppTests.waitFor(() -> ShadowDialog.getLatestDialog() != before && type.isInstance(ShadowDialog.getLatestDialog())
				&& ShadowDialog.getLatestDialog().isShowing()));
		return type.cast(ShadowDialog.getLatestDialog());
	}

	/** The older main screen on its "mine" tab, once the tab shows the given points. */
	static MainActivity mineTab(String points) {
		// Clicks the tab button to switch to the mine tab, then waits for the text: "260分" for the
		// signed-in points, or "登录 / 注册" when no one is signed in.
		MainActivity main = AppTests.launch(MainActivity.class);
		main.findViewById(R.id.tab_rb_c).performClick();
		assertTrue(AppTests.waitFor(() -> shown(main).contains(points)));
		return main;
	}

	@Test
	public void mineTabShowsTheAgentOpensItsRowsOffersTheUpdateAndLogsOut() {
		signIn();
		// The fresh account starts at 260 points; the tab loads them after it opens, hence the
		// wait inside mineTab.
		MainActivity main = mineTab("260分");
		String shown = shown(main);
		assertTrue(shown, shown.contains("张伟") && shown.contains("安家地产-新街口店") && shown.contains("签到+5"));

		// rows and screens pair by index: a click on rows[i] must start screens[i]. A new row
		// needs its screen added at the same index.
		int[] rows = {R.id.fragment_mine_cover, R.id.fragment_mine_feedback, R.id.fragment_mine_guide, R.id.fragment_mine_about,
				R.id.fragment_mine_app_share, R.id.fragment_mine_affiche, R.id.fragment_mine_yongjin, R.id.btn_mine_bonus,
				R.id.btn_mine_deal_bonus, R.id.ll_my_jifen, R.id.btn_market, R.id.ll_my_ranklist};
		Class<?>[] screens = {MineInfoEdit.class, MineInfoFeedBack.class, AppGuideActivity.class, AboutsUsActivity.class,
				ShareActivity.class, AfficheActivity.class, MyCommsionActivity.class, MineYongJinActivity.class,
				MineBonusActivity.class, PointsActivity.class, MarketActivity.class, RankingListActivity.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), AppTests.nextStarted(main));
		}

		// the server offers 4.1: the dialog names it, and "更新" downloads the package and opens it to install
		Dialog before = ShadowDialog.getLatestDialog();
		// The dialog that was latest before the tap is kept, so newDialog waits for the update
		// dialog rather than an earlier one.
		main.findViewById(R.id.fragment_mine_update).performClick();
		Dialog update = newDialog(before, UpdateDialog.class);
		assertTrue(AppTests.texts(update.getWindow().getDecorView()).contains("4.1"));
		// External storage is reported as mounted before confirming, so the confirm step runs in
		// the mounted state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		update.findViewById(R.id.btnOK).performClick();
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the intent it polls for; the poll returns
		// null until the install intent has been started.
		assertTrue(AppTests.waitFor(() -> (install[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		// The path of the data URI ends with the offered version's file name, here "4.1.apk".
		assertTrue(install[0].getData().getPath().endsWith("4.1.apk"));

		// Read again, so that the logout confirmation is told apart from the update dialog.
		before = ShadowDialog.getLatestDialog();
		main.findViewById(R.id.fragment_mine_logout).performClick();
		// Confirming clears the stored user id to 0, and the tab switches to its signed-out
		// layout.
		newDialog(before, AlertDialog.class).findViewById(R.id.btnOK).performClick();
		assertEquals(0, UserSpManager.getInstance(main).getUserId());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_mine_state_unlogin).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.fragment_mine_logout).getVisibility());
	}

	@Test
	public void signedOutTheTabOnlyOffersTheLogin() {
		// Nothing signs in here, so the tab shows the login prompt; the menu and the notice row
		// are hidden, and the cover opens the login screen.
		MainActivity main = mineTab("登录 / 注册");
		assertEquals(View.GONE, main.findViewById(R.id.layout_mine_menu).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.fragment_mine_ll_affice).getVisibility());
		main.findViewById(R.id.fragment_mine_cover).performClick();
		assertEquals(LoginActivity.class.getName(), AppTests.nextStarted(main));
	}
}
