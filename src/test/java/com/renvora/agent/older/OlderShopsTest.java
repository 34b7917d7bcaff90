/*
 * Tests the shop lists. One test picks a shop for the registration form from the city's shops,
 * which are grouped under their companies. The other shows an area manager's shops with their
 * agents in the customers tab. The first test runs without a login from the register screen; the
 * second logs in with the manager's account first. Each ExpandableListView is laid out tall with
 * OlderSteps.tall before it is read, so that all of its expanded rows are children.
 */
package com.renvora.agent.older;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvora.agent.AppTests;
import com.renvora.agent.R;
import com.renvora.agent.bean.StoreBean;
import com.renvora.agent.ui.MainActivity;
import com.renvora.agent.ui.RegisterActivity;
import com.renvora.agent.ui.StoresActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renvora.agent.AppTests.waitFor;
import static com.renvora.agent.older.OlderCustomersTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the city's shops by company, and an area manager's shops with their agents. */
@RunWith(RobolectricTestRunner.class)
public class OlderShopsTest {

	@Before
	public void setUp() {
		// There is no shared login: the register screen needs none, and the manager test logs in
		// with its own account.
		AppTests.freshServer();
	}

	@Test
	public void theCitysShopsAreListedByCompanyAndOneIsChosen() {
		RegisterActivity register = AppTests.launch(RegisterActivity.class);
		register.findViewById(R.id.register_llShop).performClick();
		Intent pick = shadowOf(register).getNextStartedActivity();
		assertEquals(StoresActivity.class.getName(), pick.getComponent().getClassName());
		StoresActivity stores = AppTests.launch(StoresActivity.class, pick);
		ExpandableListView list = stores.findViewById(R.id.ptrListView);
		// The adapter is set only after the server answers; two companies are seeded.
		assertTrue(waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2));
		list.expandGroup(0);
		list.expandGroup(1); // one open company at a time
		// Expanding the second company collapsed the first.
		assertFalse(list.isGroupExpanded(0));
		list.expandGroup(0);
		OlderSteps.tall(list);
		// The flattened text holds the letter headers, the company names and only the expanded
		// company's shops, in list order.
		assertTrue(shown(stores), shown(stores).contains("A | 安家地产 | 新街口店 | 鼓楼广场店 | J | 金陵置业"));
		// The packed position of group 0, child 1 is turned into a flat position that counts both
		// group headers and expanded children.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
		// Picking a shop finishes the picker at once, with the chosen shop in the "store" extra.
		assertTrue(stores.isFinishing());
		StoreBean store = (StoreBean) shadowOf(stores).getResultIntent().getSerializableExtra("store");
		assertEquals(302, store.getUshopid());
		// The picker's result code and intent are handed back to the register screen, which shows
		// the company and the shop joined by "-".
		shadowOf(register).receiveResult(pick, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
		assertEquals("安家地产-鼓楼广场店", ((TextView) register.findViewById(R.id.register_etShop)).getText().toString());
	}

	@Test
	public void anAreaManagerSeesTheCompanysShopsWithTheirAgents() {
		OlderSteps.login("13800000003", "654321"); // 王强, 区域经理
		MainActivity main = AppTests.launch(MainActivity.class);
		main.findViewById(R.id.tab_rb_b).performClick();
		// The manager's customers tab offers the shops' agents tab, whose label is awaited here.
		assertTrue(waitFor(() -> shown(main).contains("门店经纪人")));
		main.findViewById(R.id.tv_customers_storetab).performClick();
		ViewGroup tabs = main.findViewById(R.id.fl_customers_content); // the customers, then the shops' agents
		// Opening the shops' agents adds them as a second child of the content frame, after the
		// customers.
		assertTrue(waitFor(() -> tabs.getChildCount() == 2));
		ExpandableListView agents = tabs.getChildAt(1).findViewById(android.R.id.list);
		assertTrue(waitFor(() -> agents.getExpandableListAdapter() != null && agents.getExpandableListAdapter().getGroupCount() == 2));
		agents.expandGroup(0);
		OlderSteps.tall(agents);
		String shown = OlderSteps.shown(agents);
		// Both shops appear as group headers, and the expanded first shop shows its agent.
		assertTrue(shown, shown.contains("新街口店") && shown.contains("李娜") && shown.contains("鼓楼广场店"));
	}
}
