/*
 * Tests adding a customer. A contacts provider with one row is registered for the first test. From
 * the main screen's customers tab that test opens the add screen and fills the phone from the
 * address book. It then picks a house from the alert dialog and a date in the picker fragment,
 * submits, and expects the new customer in the refreshed list. The second test checks the order in
 * which the add screen reports missing or wrong input, and the server's refusal of a customer
 * already reported.
 */
package com.renvora.agent.older;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.ui.AddCustomerActivity;
import com.renvora.agent.ui.AddressBookActivity;
import com.renvora.agent.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.renvora.agent.AppTests.waitFor;
import static com.renvora.agent.older.OlderCustomersTest.open;
import static com.renvora.agent.older.OlderCustomersTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: adding a customer, from the phone's contacts, to a house on sale. */
@RunWith(RobolectricTestRunner.class)
public class OlderAddCustomerTest {

	/** The phone's address book: one contact. */
	public static class Contacts extends AppTests.ContactsProvider {
		/**
		 * Ignores the URI, selection, arguments and sort order and answers every query with the
		 * same single row; the projection must have exactly three columns, or addRow throws.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {"王五", "wang wu", "+86 139-1234-5099"});
			return c;
		}
	}

	/**
	 * Set once when the class loads: next year, so a picked date always lies after today.
	 */
	private static final int NEXT_YEAR = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;

	@Before
	public void setUp() {
		AppTests.freshServer();
		OlderSteps.login();
	}

	private static void pickHouse(AddCustomerActivity add, String name) {
		add.findViewById(R.id.et_addcust_recomhousename).performClick();
		// The house list dialog appears once the screen has the houses.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The item is found by its label, so the order the houses come in does not matter.
		shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(name));
	}

	/** Picks the date in the picker and confirms it. */
	private static void pickDate(AddCustomerActivity add, int year) {
		add.findViewById(R.id.et_addcust_reomarrivaldate).performClick();
		AppTests.idle(100);
		// The idle lets the fragment transaction run, so the picker shown under the tag
		// "datepicker" can be found.
		DialogFragment picker = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("datepicker");
		ViewGroup root = (ViewGroup) ((ViewGroup) picker.getView()).getChildAt(0); // under the support library's wrapper
		((DatePicker) root.getChildAt(1)).updateDate(year, 0, 1);
		((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick(); // 确定
		// Lets the confirm land, either as the filled field or as a refusing toast, before the
		// caller checks.
		AppTests.idle(100);
	}

	private static void text(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String submit(AddCustomerActivity add) {
		// Returns the latest toast once it differs from the one read after the click, or whatever
		// is latest when the wait ends.
		add.findViewById(R.id.bt_addcust_recomcust_submit).performClick();
		String before = AppTests.latestToast();
		waitFor(() -> AppTests.latestToast() != null && !AppTests.latestToast().equals(before));
		return AppTests.latestToast();
	}

	@Test
	public void aContactAddedToAHouseShowsInTheCustomerList() {
		// Registers Contacts under the contacts authority, so the address book reads its single
		// row.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.tab_rb_b).performClick();
		assertTrue(waitFor(() -> shown(main).contains("周杰")));
		((ViewGroup) main.findViewById(R.id.llRight)).getChildAt(0).performClick();
		AddCustomerActivity add = open(main, AddCustomerActivity.class);
		add.findViewById(R.id.right).performClick(); // 通讯录
		android.content.Intent pick = shadowOf(add).getNextStartedActivity();
		AddressBookActivity book = AppTests.launch(AddressBookActivity.class, pick);
		ListView contacts = book.findViewById(R.id.ptrListView);
		// Taps the only contact; the book sets its result, which the test hands back to the add
		// screen as the picker's answer.
		contacts.performItemClick(null, 0, 0);
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).getResultIntent());
		// "+86 139-1234-5099" comes back as "13912345099", without the country prefix and
		// separators.
		assertEquals("13912345099", ((EditText) add.findViewById(R.id.et_addcust_recomcustmobile)).getText().toString());
		pickHouse(add, "石城雅苑");
		pickDate(add, NEXT_YEAR);
		assertEquals("推荐成功", submit(add));
		assertTrue(add.isFinishing());
		controller.pause().resume(); // back on the list, which the new customer refreshes
		ListView customers = main.findViewById(R.id.fl_customers_content).findViewById(android.R.id.list);
		// The rows are read through OlderSteps.tall(customers) and matched as the name followed by
		// the number.
		assertTrue(waitFor(() -> OlderSteps.shown(OlderSteps.tall(customers)).contains("王五 | 13912345099")));
	}

	@Test
	public void emptyOrWrongInputAndTheServersRefusalAreShown() {
		AddCustomerActivity add = AppTests.launch(AddCustomerActivity.class);
		// The checks come in the screen's order: name, visit date, house, phone format, and last
		// the server's duplicate check. A short phone is only reported once the earlier fields are
		// filled.
		assertEquals("客户名不得为空", submit(add));
		text(add, R.id.et_addcust_recomcustname, "孙丽");
		text(add, R.id.et_addcust_recomcustmobile, "1391234");
		assertEquals("请选择客户下次到访时间", submit(add));
		// A past year is refused as soon as the date is confirmed, with a toast and without a
		// submit.
		pickDate(add, 2020);
		assertEquals("当前选择时间小与当前时间，请重新选择", AppTests.latestToast());
		pickDate(add, NEXT_YEAR);
		assertEquals("请选择推荐楼盘", submit(add));
		pickHouse(add, "东湖公馆");
		assertEquals("客户手机格式不正确", submit(add));
		text(add, R.id.et_addcust_recomcustmobile, "13912345002");
		assertEquals("该客户已被报备", submit(add)); // 孙丽 was reported to 东湖公馆 before
	}
}
