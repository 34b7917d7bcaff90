/*
 * Drives the city picker against the seeded server. The list fills asynchronously, so each test
 * first waits for its adapter. The tests check the list's order, what a pick stores in
 * XFXApplication, whether the "flag" extra makes a pick open MainActivity, and relocation, whose
 * result the tests set through the LocationClient.PROP_CITY system property.
 */
package com.renvora.agent.account;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.renvora.agent.AppTests;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.model.SortModel;
import com.renvora.agent.ui.activity.house.ChooseCityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
	}

	@After
	public void tearDown() {
		// System properties are shared across the JVM, so clearing this keeps one test's located
		// city out of the next test.
		System.clearProperty(LocationClient.PROP_CITY);
	}

	static ListView cities(ChooseCityActivity a) {
		ListView list = (ListView) a.findViewById(R.id.lv_country);
		// The test fails if no adapter is set within waitFor's 10 s.
		assertTrue(AppTests.waitFor(() -> list.getAdapter() != null));
		return list;
	}

	/** As after login (flag "0"): the sorted list, the pick stored, the main screen opened. */
	@Test
	public void pickFromTheSortedListIsStoredAndOpensTheMainScreen() {
		ChooseCityActivity a = AppTests.launch(ChooseCityActivity.class, new Intent().putExtra("flag", "0"));
		ListView list = cities(a);
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			SortModel city = (SortModel) list.getItemAtPosition(i);
			order.append(city.getSortLetters()).append(city.getCityName()).append(' ');
		}
		// Each entry is a sort letter followed by a city name, so the three cities must arrive
		// sorted by letter.
		assertEquals("N南京 X西安 Z重庆 ", order.toString());
		// No view is passed; position 2 and id 2 select the third city in the order above, whose
		// id and name are then expected in XFXApplication.
		list.performItemClick(null, 2, 2);
		assertEquals(179, XFXApplication.getInstance().getLocationId());
		assertEquals("重庆", XFXApplication.getInstance().getLocation());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** Without the flag a pick is stored and the screen just closes. */
	@Test
	public void pickWithoutTheFlagOnlyCloses() {
		ChooseCityActivity a = AppTests.launch(ChooseCityActivity.class);
		// Position 0 is the first city in the sorted order, whose id the test expects to be 173.
		cities(a).performItemClick(null, 0, 0);
		assertEquals(173, XFXApplication.getInstance().getLocationId());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
	}

	/** Relocating shows and stores the city the location service reports; a failed fix leaves it unchanged. */
	@Test
	public void relocateShowsTheLocatedCityOrKeepsTheOldOne() {
		ChooseCityActivity a = AppTests.launch(ChooseCityActivity.class);
		TextView city = (TextView) a.findViewById(R.id.tv_city);
		View again = a.findViewById(R.id.tv_location_again);
		assertEquals(View.VISIBLE, again.getVisibility());
		again.performClick();
		AppTests.idle(200);
		// No PROP_CITY is set yet, so after 200 ms the city text is still empty.
		assertEquals("", city.getText().toString());
		cities(a);
		// Setting 179 first makes the later 173 check show that relocation replaced the id.
		XFXApplication.getInstance().setLocationId(179);
		System.setProperty(LocationClient.PROP_CITY, "南京");
		again.performClick();
		assertTrue(AppTests.waitFor(() -> "南京".equals(city.getText().toString())));
		assertEquals("南京", XFXApplication.getInstance().getLocation());
		assertEquals(173, XFXApplication.getInstance().getLocationId()); // the id follows the name
		System.clearProperty(LocationClient.PROP_CITY);
		// With the property cleared, this relocation gets no city, and both the shown and the
		// stored name must stay as before.
		again.performClick();
		AppTests.idle(200);
		assertEquals("南京", city.getText().toString());
		assertEquals("南京", XFXApplication.getInstance().getLocation());
	}
}
