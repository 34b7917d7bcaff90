/*
 * Tests the client side of the app against a server that is reset and logged in before each test.
 * It covers the client tab's paged list, search, a client's detail, the recommendation form
 * reached from three places, and the message list with its unread counts. Private helpers find
 * fragments after idling, read list rows, wait for started intents, drive the property and date
 * pickers, and submit the form. serverList and unread call ServerApis directly, so results can be
 * checked beyond what the screens show. Activity results are passed back by hand with
 * receiveResult.
 */
package com.renvora.agent.client;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.caldador.core.base.RefreshListFragment;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.view.dialog.fourmob.datetimepicker.date.DatePickerDialog;
import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.AdvisedBlocksModel;
import com.renvora.agent.model.AdvisedHouseModel;
import com.renvora.agent.model.MessageModel;
import com.renvora.agent.ui.activity.client.AddReportCustomerActivity;
import com.renvora.agent.ui.activity.client.AdvisedHouseListActivity;
import com.renvora.agent.ui.activity.client.ClientDetailActivity;
import com.renvora.agent.ui.activity.client.ContactsActivity;
import com.renvora.agent.ui.activity.client.MessageListActivity;
import com.renvora.agent.ui.activity.client.SearchClientActivity;
import com.renvora.agent.ui.activity.house.BlockDetailActivity;
import com.renvora.agent.ui.fragment.ClientFragment;
import com.renvora.agent.ui.fragment.MessageListFragment;
import com.renvora.agent.ui.fragment.SearchClientFragment;
import com.renvora.agent.ui.view.MyLetterAlistView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The client tab, client search and detail, recommending a customer, and messages. */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {

	@Before
	public void setUp() throws Exception {
		AppTests.freshServer();
		// The login gives user 1001, the id that serverList and unread send to the server.
		AppTests.login();
	}

	// ---- steps

	private static <F extends Fragment> F fragment(FragmentActivity activity, int containerId, Class<F> cls) {
		// Idling first lets a pending fragment transaction commit, so findFragmentById can see the
		// fragment that was just shown.
		AppTests.idle(100);
		return cls.cast(activity.getSupportFragmentManager().findFragmentById(containerId));
	}

	private static ListView list(RefreshListFragment fragment) {
		// RefreshListFragment wraps its list in another view, and the inner ListView holds the
		// adapter the tests read.
		return fragment.getListview().getListview();
	}

	/** The names of the customers a client list holds. */
	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		// A list with no adapter yet gives an empty result, so waitFor conditions can call this
		// before any data arrives.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.add(((AdvisedBlocksModel) list.getAdapter().getItem(i)).getCName());
		}
		return out;
	}

	private static void tapRow(ListView list, int position) {
		// The row view is built from the adapter, and the position doubles as the id, so the click
		// listener gets the same arguments a real tap would give.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static Intent next(Activity activity) {
		final Intent[] next = new Intent[1];
		// The wait's result is ignored. If nothing starts in time this returns null, and the
		// caller's next use of the intent fails.
		AppTests.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity form, int id, String text) {
		((TextView) form.findViewById(id).findViewById(R.id.et_input)).setText(text);
	}

	/** Opens the property list from the form, taps the named block and hands the result back. */
	private static void pickHouse(AddReportCustomerActivity form, String blockName) {
		// Tapping the house row must start the property list. The request intent is kept so the
		// result can be returned under it.
		form.findViewById(R.id.ll_choose_house).performClick();
		Intent request = next(form);
		assertEquals(AdvisedHouseListActivity.class.getName(), request.getComponent().getClassName());
		AdvisedHouseListActivity houses = AppTests.launch(AdvisedHouseListActivity.class, request);
		ListView lv = houses.findViewById(R.id.lv_advised_house);
		assertTrue(AppTests.waitFor(() -> lv.getAdapter() != null));
		// If no row has the name, the position stays -1. If several rows share the name, the last
		// one is tapped.
		int position = -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (blockName.equals(((AdvisedHouseModel) lv.getAdapter().getItem(i)).getBlockName())) {
				position = i;
			}
		}
		tapRow(lv, position);
		assertTrue(houses.isFinishing());
		// The list answers with result code 100, which is forwarded to the form by hand under the
		// original request intent.
		assertEquals(100, shadowOf(houses).getResultCode());
		shadowOf(form).receiveResult(request, 100, shadowOf(houses).getResultIntent());
	}

	/** Opens the date picker from the form, turns it to the date and presses 确定. */
	private static void pickDate(AddReportCustomerActivity form, int year, int month, int day) {
		form.findViewById(R.id.ll_choose_time).performClick();
		AppTests.idle(100);
		DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager()
				.findFragmentByTag(AddReportCustomerActivity.DATEPICKER_TAG);
		View root = picker.getView();
		// DatePicker months start at 0, so month 5 is shown as month 6 in tv_choose_time.
		findAll(root, DatePicker.class).get(0).updateDate(year, month, day);
		for (Button b : findAll(root, Button.class)) {
			// The confirm button is found by its label, because the search covers every Button
			// under the dialog's root view.
			if ("确定".contentEquals(b.getText())) {
				b.performClick();
			}
		}
		AppTests.idle(100);
	}

	/**
	 * A depth-first search that stops at a match, so the children of a matching ViewGroup are not
	 * searched.
	 */
	private static <V extends View> List<V> findAll(View view, Class<V> cls) {
		List<V> out = new ArrayList<>();
		if (cls.isInstance(view)) {
			out.add(cls.cast(view));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(findAll(((ViewGroup) view).getChildAt(i), cls));
			}
		}
		return out;
	}

	/** Submits the form and waits until it closes or toasts. */
	private static void submit(AddReportCustomerActivity form) {
		// Clearing toasts first means the wait ends only on a toast from this submit, not on one
		// left over from before.
		ShadowToast.reset();
		form.findViewById(R.id.btn_submit).performClick();
		// The form either closes on success or toasts a refusal, so waiting for either one covers
		// both outcomes.
		AppTests.waitFor(() -> form.isFinishing() || AppTests.latestToast() != null);
	}

	/** The agent's recommendations in the city as the server lists them. */
	private static String serverList(String key) throws Exception {
		ListPagerModel page = new ListPagerModel();
		// One page of 50 rows is fetched. The returned string is compared whole, or searched for a
		// name.
		page.pageSize = 50;
		// The arguments are user 1001, city 173, the search key and "0". getResult gives the
		// response as a string.
		return ServerApis.getInstance().getUserRecmdList("1001", page, "173", key, "0").getResult();
	}

	// ---- job 1: the client tab

	@Test
	public void clientTabListsPagesAndOpensClientsSearchAndTheForm() throws Exception {
		for (int i = 0; i < 8; i++) {
			// Eight more recommendations on block 103, with phones ending in 0 to 7, push the list
			// past one page.
			ServerApis.getInstance().tuijianBlockPost("新客", "1390000000" + i, "103", "1001", "2026-1-1");
		}
		MainActivity main = AppTests.launch(MainActivity.class);
		main.findViewById(R.id.tab_client).performClick();
		ClientFragment tab = fragment(main, R.id.main_container, ClientFragment.class);
		ListView lv = list(tab);
		// The first page holds 10 rows, and the eight new ones come before the older records. So
		// row 9 is an original client.
		assertTrue(AppTests.waitFor(() -> names(lv).size() == 10));
		AppTests.settle();
		assertEquals("孙丽", names(lv).get(9));
		assertTrue(AppTests.texts(tab.getView()).contains("报备客户"));

		tab.getRefreshListener().onFooterRefresh(); // pulled up: the next page follows
		// The second page adds the last two rows, making 12. Row 11 belongs to client 5001, whose
		// id the detail intent must carry.
		assertTrue(AppTests.waitFor(() -> names(lv).size() == 12));
		assertEquals("刘洋", names(lv).get(11));
		assertEquals("玄武华府", ((AdvisedBlocksModel) lv.getAdapter().getItem(11)).getCBlockname());

		tapRow(lv, 11);
		Intent detail = next(main);
		assertEquals(ClientDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5001", detail.getStringExtra("cId"));

		// The top bar's right view opens the recommendation form, and the search box opens the
		// search screen.
		tab.getTopBar().getRightView().performClick();
		assertEquals(AddReportCustomerActivity.class.getName(), AppTests.nextStarted(main));
		tab.getTextViewSearch().performClick();
		assertEquals(SearchClientActivity.class.getName(), AppTests.nextStarted(main));
	}

	// ---- job 2: search

	@Test
	public void searchNarrowsByNameOrPhoneAndAnEmptyKeyClosesTheResults() {
		SearchClientActivity search = AppTests.launch(SearchClientActivity.class);
		// Setting the text starts a search, and the results fragment is then looked up in the
		// content frame.
		search.et_search.setText("孙");
		SearchClientFragment results = fragment(search, android.R.id.content, SearchClientFragment.class);
		ListView lv = list(results);
		assertTrue(AppTests.waitFor(() -> names(lv).equals(List.of("孙丽"))));

		search.et_search.setText("13912345001");
		// Searching by phone gives two rows under one name, the same client listed twice.
		assertTrue(AppTests.waitFor(() -> names(lv).equals(List.of("刘洋", "刘洋"))));
		tapRow(lv, 0);
		assertEquals("5001", next(search).getStringExtra("cId"));

		search.et_search.setText("无此客户");
		// A key with no match shows the empty-results text and an empty list.
		assertTrue(AppTests.waitFor(() -> AppTests.texts(results.getView()).contains("暂无搜索结果")));
		assertTrue(names(lv).isEmpty());

		search.et_search.setText("  "); // only blanks: the results close
		AppTests.idle(100);
		// A blank key pops the results off the back stack, leaving no entry and the fragment no
		// longer added.
		assertEquals(0, search.getSupportFragmentManager().getBackStackEntryCount());
		assertFalse(results.isAdded());

		search.et_search.setText("周"); // the kept results come back with the new key
		// The same fragment instance is added again, so its list is looked up inside the
		// condition, after it comes back.
		assertTrue(AppTests.waitFor(() -> results.isAdded() && names(list(results)).equals(List.of("周杰"))));
	}

	// ---- job 3: the client's detail

	@Test
	public void clientDetailShowsHistoryCallsTextsAndRecommendsThisClient() throws Exception {
		// cId 5001 is the client tapped in the tab test. Its history starts with two rows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientDetailActivity.class).putExtra("cId", "5001");
		ClientDetailActivity detail = AppTests.launch(ClientDetailActivity.class, intent);
		assertTrue(AppTests.waitFor(() -> "刘洋".equals(text(detail, R.id.tv_name))));
		assertEquals("13912345001", text(detail, R.id.tv_tel));
		ListView history = detail.findViewById(R.id.lv_client_detail);
		assertEquals(2, history.getAdapter().getCount());
		String shown = AppTests.texts(history);
		// Each history row shows its block, and the visit status is followed by its detail on the
		// next line.
		assertTrue(shown, shown.contains("金融城壹号") && shown.contains("已到访\n客户已到访") && shown.contains("玄武华府"));

		detail.findViewById(R.id.img_tel).performClick();
		Intent call = next(detail);
		// The call and text icons start ACTION_DIAL and smsto intents with the client's number,
		// without placing the call or sending anything.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13912345001", call.getDataString());
		detail.findViewById(R.id.img_message).performClick();
		assertEquals("smsto:13912345001", next(detail).getDataString());

		detail.findViewById(R.id.tv_add_blocks).performClick();
		// From the detail screen the form starts with this client already filled in, so only the
		// house and the date are picked.
		AddReportCustomerActivity form = AppTests.launch(AddReportCustomerActivity.class, next(detail));
		pickHouse(form, "鼓楼宫邸");
		pickDate(form, 2026, 5, 20);
		assertEquals("2026-6-20", text(form, R.id.tv_choose_time));
		submit(form);
		assertTrue(form.isFinishing());

		// A new launch with the same intent fetches the history again, which now holds a third row
		// for the block just recommended.
		ClientDetailActivity again = AppTests.launch(ClientDetailActivity.class, intent);
		ListView lv = again.findViewById(R.id.lv_client_detail);
		assertTrue(AppTests.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3));
		assertTrue(AppTests.texts(lv).contains("鼓楼宫邸"));
	}

	// ---- job 4: recommending a customer

	/** Answers the contacts queries from a fixed list, as the phone's contacts provider would. */
	public static class Contacts extends AppTests.ContactsProvider {
		static final String[][] PEOPLE = { { "王明", "13911110001" }, { "Alice", "13911110002" }, { "李华", "13911110003" } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
				for (int i = 0; i < PEOPLE.length; i++) {
					c.addRow(new Object[] { String.valueOf(i + 1), PEOPLE[i][0] });
				}
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
			// The contact id is parsed from after the '=' in the selection, so the selection must
			// end with it. Id n selects the phone in PEOPLE[n-1].
			int id = Integer.parseInt(selection.substring(selection.indexOf('=') + 1));
			c.addRow(new Object[] { PEOPLE[id - 1][1] });
			return c;
		}
	}

	@Test
	public void recommendingFromTheTabTakesAContactAPropertyAndADate() throws Exception {
		// Registering under the contacts authority makes the contacts screen read PEOPLE instead
		// of the device's contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		AddReportCustomerActivity form = AppTests.launch(AddReportCustomerActivity.class);
		form.topbar.getRightView().performClick(); // 通讯录
		Intent request = next(form);
		ContactsActivity contacts = AppTests.launch(ContactsActivity.class, request);
		ListView lv = contacts.findViewById(R.id.lv_contacts);
		String shown = AppTests.texts(lv);
		// The screen sorts contacts by initial letter and puts a letter header row before each
		// group.
		assertTrue(shown, shown.startsWith("A | Alice | 13911110002 | L | 李华 | 13911110003 | W | 王明"));
		MyLetterAlistView bar = contacts.findViewById(R.id.ma_contacts);
		// The bar is taken as 27 equal slots with A in slot 0, so 11.5 slots down is the middle of
		// L's slot, the twelfth.
		float yOfL = bar.getHeight() * 11.5f / 27;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, yOfL, 0));
		AppTests.idle(100);
		assertEquals(1, lv.getSelectedItemPosition()); // the bar jumped to L, 李华
		tapRow(lv, 1);
		// The contacts screen answers with code 101, which the form receives by hand, like the
		// house result.
		assertEquals(101, shadowOf(contacts).getResultCode());
		shadowOf(form).receiveResult(request, 101, shadowOf(contacts).getResultIntent());
		pickHouse(form, "鼓楼宫邸");
		// Month index 0 is shown as month 1.
		pickDate(form, 2026, 0, 5);
		assertEquals("2026-1-5", text(form, R.id.tv_choose_time));
		submit(form);
		// If the form stays open, the latest toast becomes the failure message and says why.
		assertTrue(AppTests.latestToast(), form.isFinishing());

		MainActivity main = AppTests.launch(MainActivity.class);
		main.findViewById(R.id.tab_client).performClick();
		ListView clients = list(fragment(main, R.id.main_container, ClientFragment.class));
		assertTrue(AppTests.waitFor(() -> !names(clients).isEmpty()));
		// The new recommendation heads the client list, with the chosen contact's phone, the
		// chosen block and the first status.
		assertEquals("李华", names(clients).get(0));
		AdvisedBlocksModel made = (AdvisedBlocksModel) clients.getAdapter().getItem(0);
		assertEquals("13911110003", made.getCPhone());
		assertEquals("鼓楼宫邸", made.getCBlockname());
		assertEquals("已报备", made.getCStatus());
		tapRow(clients, 0);
		ClientDetailActivity detail = AppTests.launch(ClientDetailActivity.class, next(main));
		assertTrue(AppTests.waitFor(() -> "13911110003".equals(text(detail, R.id.tv_tel))));
		assertTrue(AppTests.texts(detail.findViewById(R.id.lv_client_detail)).contains("鼓楼宫邸"));
	}

	@Test
	public void blockDetailsRecommendButtonOpensTheFormForThatBlock() throws Exception {
		// The recommend button on block 104's detail screen passes the block on, so the form shows
		// its name without a house being picked.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlockDetailActivity.class).putExtra("blockId", "104");
		BlockDetailActivity block = AppTests.launch(BlockDetailActivity.class, intent);
		assertTrue(AppTests.waitFor(() -> AppTests.texts(block.getWindow().getDecorView()).contains("清凉别院")));
		block.findViewById(R.id.btn_order).performClick();
		AddReportCustomerActivity form = AppTests.launch(AddReportCustomerActivity.class, next(block));
		assertEquals("清凉别院", text(form, R.id.tv_choose_house));
		type(form, R.id.input_account, "赵敏");
		type(form, R.id.input_tel, "13700000001");
		pickDate(form, 2026, 2, 1);
		submit(form);
		assertTrue(AppTests.latestToast(), form.isFinishing());
		// serverList filters by the typed name, which shows the server stored the recommendation
		// for this block.
		assertTrue(serverList("赵敏").contains("清凉别院"));
	}

	@Test
	public void theFormChecksItsFieldsInOrderAndSendsNothingUntilTheyPass() throws Exception {
		// The server list is captured before and compared after, which proves that none of the
		// refused submits sent anything.
		String before = serverList("");
		AddReportCustomerActivity form = AppTests.launch(AddReportCustomerActivity.class);
		submit(form);
		assertEquals("请输入姓名", AppTests.latestToast());
		// A name made only of spaces gets the same toast as an empty one.
		type(form, R.id.input_account, "  ");
		submit(form);
		assertEquals("请输入姓名", AppTests.latestToast());
		// The digit in the name is caught only after the phone, house and date pass, which fixes
		// the order of the checks.
		type(form, R.id.input_account, "张三3");
		type(form, R.id.input_tel, "1234567");
		submit(form);
		assertEquals("请输入正确的手机号", AppTests.latestToast());
		type(form, R.id.input_tel, "13700000009");
		submit(form);
		// With a valid phone, the next check to fail is the missing house.
		assertEquals("请选择楼盘", AppTests.latestToast());
		pickHouse(form, "莫愁湖别墅");
		submit(form);
		assertEquals("请选择到访时间", AppTests.latestToast());
		pickDate(form, 2026, 0, 1);
		submit(form);
		assertEquals("输入的姓名不能包含数字", AppTests.latestToast());
		assertFalse(form.isFinishing());
		assertEquals(before, serverList(""));
	}

	@Test
	public void serverRefusalsAreToastedAndTheFormStays() throws Exception {
		// 孙丽 is already recommended to 东湖公馆
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReportCustomerActivity.class)
				.putExtra("blockName", "东湖公馆").putExtra("blockId", "102").putExtra("name", "孙丽").putExtra("tel", "13912345002");
		AddReportCustomerActivity form = AppTests.launch(AddReportCustomerActivity.class, intent);
		// The intent's extras fill the block and the customer, so only the date is left to pick.
		pickDate(form, 2026, 0, 1);
		submit(form);
		// Idling lets the server's answer arrive. Two toasts follow: the server's reason, then the
		// generic failure.
		AppTests.idle(200);
		assertTrue(ShadowToast.showedToast("该客户已被报备"));
		assertEquals("推荐失败", AppTests.latestToast());
		assertFalse(form.isFinishing());

		// a block no longer on sale, as its detail screen hands it on
		intent.putExtra("blockName", "中华门商业街").putExtra("blockId", "107");
		// Reusing the intent with block 107 overwrites only the block extras. The server refuses
		// that block as no longer on sale.
		form = AppTests.launch(AddReportCustomerActivity.class, intent);
		pickDate(form, 2026, 0, 1);
		submit(form);
		AppTests.idle(200);
		assertTrue(ShadowToast.showedToast("该楼盘已停售"));
		assertFalse(form.isFinishing());
	}

	// ---- job 5: messages

	private static int[] unread() throws Exception {
		// Counts come from the server for user 1001 in city 173. The first is unread customer
		// messages, the second unread city notices.
		JSONObject counts = new JSONObject(ServerApis.getInstance().getNewInfo("1001", "173").getResult());
		return new int[] { counts.getInt("userCustNewsNum"), counts.getInt("userAdNewsNum") };
	}

	@Test
	public void messageTabListsTheUsersAndCitysNotificationsAndOpeningMarksThemRead() throws Exception {
		// Two of each are unread, yet the list shows 5 rows with only 4 unread dots, so one listed
		// message was already read.
		assertEquals(2, unread()[0]);
		assertEquals(2, unread()[1]);
		MainActivity main = AppTests.launch(MainActivity.class);
		main.findViewById(R.id.tab_message).performClick();
		MessageListFragment tab = fragment(main, R.id.main_container, MessageListFragment.class);
		ListView lv = list(tab);
		assertTrue(AppTests.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5));
		assertEquals("石城雅苑新推两室户型", ((MessageModel) lv.getAdapter().getItem(0)).getWarnContent());
		int dots = 0;
		for (int i = 0; i < 5; i++) {
			// Each row view is built directly from the adapter to read its unread dot, so rows off
			// screen are counted too.
			dots += lv.getAdapter().getView(i, null, lv).findViewById(R.id.img_unread).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(4, dots);

		tapRow(lv, 0);
		// Opening one message clears both counts on the server, not just the one row that was
		// tapped.
		assertTrue(AppTests.waitFor(() -> lv.getAdapter().getCount() == 5 && ((MessageModel) lv.getAdapter().getItem(0)).isWarnIsRead()));
		assertEquals(0, unread()[0]);
		assertEquals(0, unread()[1]);

		// the client tab's message icon (the top bar's left view) opens the same list
		main.findViewById(R.id.tab_client).performClick();
		fragment(main, R.id.main_container, ClientFragment.class).getTopBar().getChildAt(0).performClick();
		MessageListActivity messages = AppTests.launch(MessageListActivity.class, next(main));
		// The activity hosts the same fragment class in frag_message_list, and it lists the same 5
		// messages.
		ListView again = list(fragment(messages, R.id.frag_message_list, MessageListFragment.class));
		assertTrue(AppTests.waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 5));
		assertFalse(AppTests.texts(again).contains("江北嘴"));
	}
}
