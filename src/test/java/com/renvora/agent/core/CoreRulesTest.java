/*
 * Tests of the core library, run under Robolectric against a fresh fake server and a
 * WaittingActivity launched before each test. The tests cover copying JSON into models by
 * reflection, how a GetListThread reports a list or an error toast, how RefreshListThread pages
 * and refreshes an adapter, and how GetObjListThread adds a page. The helpers images and load each
 * start a thread with a chosen request and hold the test until its result, a toast, or a count
 * change shows up. Assertions then read what reached onEnd, the adapter count, the ListPagerModel
 * index, or the latest toast.
 */
package com.renvora.agent.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.renvora.agent.AppTests;
import com.renvora.agent.WaittingActivity;
import com.renvora.agent.bean.GoodClassifyModel;
import com.renvora.agent.bean.GoodInfoModel;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.webapi.WebApi;
import com.renvora.agent.model.BlockDetailModel;
import com.renvora.agent.model.CarouselImgModel;
import com.renvora.agent.model.HouseModel;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.view.pullrefresh.PullToRefreshListView;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.view.thread.GetObjListThread;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.view.util.ReflectUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The core library's rules that every job rests on: JSON to model, request threads, paging. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
	/**
	 * Context for every list thread in this class, launched again in setUp so no state carries
	 * between tests.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		// Runs before the launch, so any request the activity makes on start reaches the reset
		// server.
		AppTests.freshServer();
		activity = AppTests.launch(WaittingActivity.class);
	}

	@Test
	public void jsonIsCopiedIntoNestedModelsAndListsWithTypesConverted() throws Exception {
		// The JSON mixes a numeric string, a nested object, a list of objects, a list of strings,
		// an unknown key and a null field, so one copy exercises each conversion and both
		// tolerated cases.
		BlockDetailModel block = ReflectUtil.copy(BlockDetailModel.class, new JSONObject(
				"{\"rowId\":\"7\",\"BlockName\":\"Park\",\"baseInfo\":{\"developer\":\"Dev\"},"
						+ "\"layouts\":[{\"title\":\"A\",\"area\":88.5}],\"shufflingImgs\":[\"a\",\"b\"],"
						+ "\"unknown\":1,\"address\":null}"));
		// The string "7" comes back as the int 7, which shows the copy converts types to fit the
		// field.
		assertEquals(7, block.getRowId());
		assertEquals("Park", block.getBlockName());
		assertEquals("Dev", block.getBaseInfo().getDeveloper());
		assertEquals("A", block.getLayouts().get(0).getTitle());
		// The two-string array becomes a list of size 2, not a single joined value.
		assertEquals(2, block.getShufflingImgs().size());
	}

	/** Runs a GetListThread for the request and returns what reached onEnd (null if it never did). */
	private List<CarouselImgModel> images(final Request request) {
		// Clears earlier toasts so latestToast only reports one raised by this request; a leftover
		// toast would end the wait below at once.
		org.robolectric.shadows.ShadowToast.reset();
		// A list rather than a plain variable, so the anonymous thread can record its result; it
		// stays empty if onEnd is never called.
		final List<List<CarouselImgModel>> ended = new ArrayList<>();
		new GetListThread<CarouselImgModel>(activity, new CarouselImgModel()) {
			@Override
			public StdModel runInBackgroundGetObj() throws java.io.IOException,
					com.caldador.core.view.safty.NetWorkException, org.json.JSONException,
					com.caldador.core.utils.ReflectException {
				// The thread calls this off the main thread, so each test chooses the request and
				// its outcome through the lambda.
				return request.run();
			}

			@Override
			public void onEnd(StdModel stdModel, List<CarouselImgModel> list) {
				// Records the parsed list, which may be empty but is never replaced by null here.
				ended.add(list);
			}
		}.start();
		// Ends on either outcome: success calls onEnd, while the error cases below raise a toast
		// and leave ended empty.
		AppTests.waitFor(() -> !ended.isEmpty() || AppTests.latestToast() != null);
		// Null tells the caller the request failed with a toast instead of reaching onEnd.
		return ended.isEmpty() ? null : ended.get(0);
	}

	/**
	 * Declares the same checked exceptions as runInBackgroundGetObj, so lambdas can call the
	 * server APIs without wrapping.
	 */
	interface Request {
		StdModel run() throws java.io.IOException, com.caldador.core.view.safty.NetWorkException,
				org.json.JSONException, com.caldador.core.utils.ReflectException;
	}

	@Test
	public void requestThreadsHandSuccessEmptyAndErrorsToTheMainThread() {
		// Request "0" returns images whose paths are full http URLs.
		List<CarouselImgModel> found = images(() -> ServerApis.getInstance().getStartImg("0", "173"));
		assertFalse(found.isEmpty());
		assertTrue(found.get(0).getImgPath().startsWith("http"));

		// Request "9" returns no images, yet onEnd still gets an empty list rather than a toast.
		assertTrue(images(() -> ServerApis.getInstance().getStartImg("9", "173")).isEmpty());

		// Port 1 on the local host accepts no connection, so the thread shows the network-error
		// toast and onEnd never runs.
		assertEquals(null, images(() -> ServerApis.getInstance().getObject("http://127.0.0.1:1/none", null, new StdModel())));
		assertEquals("网络错误", AppTests.latestToast());

		// An image URL answers with a body that is not JSON, so the thread shows the parse-error
		// toast instead.
		assertEquals(null, images(() -> ServerApis.getInstance().getObject(ServerApis.BASE_URL + "/img/a.png", null, new StdModel())));
		assertEquals("数据解析错误", AppTests.latestToast());
	}

	@Test
	public void pullListRefreshesPageOneAndLoadsMorePages() {
		PullToRefreshListView list = new PullToRefreshListView(activity);
		// Rows are blank Views because these checks read only the adapter count.
		BaseListAdapter<HouseModel> adapter = new BaseListAdapter<HouseModel>(activity) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return new View(activity);
			}
		};
		ListPagerModel pages = new ListPagerModel();
		// The first load from a new ListPagerModel fills page one with 10 rows.
		load(list, adapter, pages, false);
		assertEquals(10, adapter.getCount());
		// With isRefresh off the next load asks for the following page: index becomes 2 and 3 rows
		// are appended, 10 + 3 = 13.
		pages.isRefresh = false;
		load(list, adapter, pages, false);
		assertEquals(2, pages.index);
		assertEquals(13, adapter.getCount());
		// The failing load leaves the index at 2, so the next request asks for the same page
		// again.
		load(list, adapter, pages, true); // a further page that fails is asked for again
		assertEquals(2, pages.index);
		// Turning refresh back on reloads page one: index returns to 1 and the adapter holds 10
		// rows, not 13 + 10.
		pages.isRefresh = true;
		load(list, adapter, pages, false);
		assertEquals(1, pages.index);
		assertEquals(10, adapter.getCount());
	}

	@Test
	public void objectListAddsAPageOnceWhenItsAnswerComesBeforeTheStart() throws Exception {
		BaseListAdapter<GoodInfoModel> adapter = new BaseListAdapter<GoodInfoModel>(activity) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return new View(activity);
			}
		};
		GetObjListThread<GoodClassifyModel, GoodInfoModel> thread = new GetObjListThread<GoodClassifyModel, GoodInfoModel>(
				new PullToRefreshListView(activity), adapter, new GoodClassifyModel()) {
			@Override
			public List<GoodInfoModel> getList(GoodClassifyModel t) {
				return t.getGoods();
			}

			@Override
			public StdModel runInBackgroundGetObj() throws java.io.IOException,
					com.caldador.core.view.safty.NetWorkException, org.json.JSONException,
					com.caldador.core.utils.ReflectException {
				return WebApi.getInstance().getGoodList("居家必备", 1);
			}

			@Override
			public void onEnd(StdModel stdModel, GoodClassifyModel t) {
			}
		};
		// join below blocks the test's main thread, so the answer arrives before any main-thread
		// work posted by start has run.
		thread.start();
		thread.join(); // the main thread is busy until the answer is in
		// Runs the posted main-thread work only after the answer is in, the order this test
		// targets.
		AppTests.settle();
		// The page holds 2 goods; a count of 4 would mean it was added twice.
		assertEquals(2, adapter.getCount());
	}

	private void load(PullToRefreshListView list, BaseListAdapter<HouseModel> adapter, final ListPagerModel pages, final boolean offline) {
		// The count before the load, so the wait below ends when this load changes it.
		final int before = adapter.getCount();
		new RefreshListThread<HouseModel>(list, adapter, pages, new HouseModel()) {
			@Override
			public StdModel runInBackgroundGetObj() throws java.io.IOException,
					com.caldador.core.view.safty.NetWorkException, org.json.JSONException,
					com.caldador.core.utils.ReflectException {
				// Throws before any request, so the offline case fails without touching the
				// server.
				if (offline) {
					throw new java.io.IOException("offline");
				}
				return ServerApis.getInstance().getBlockList(pages, "173", "", "");
			}

			@Override
			public void onEnd(StdModel stdModel, HouseModel data) {
			}
		}.start();
		// A failed load leaves the count unchanged, so waiting for a change would never end;
		// settle only runs pending work.
		if (offline) {
			AppTests.settle();
		} else {
			AppTests.waitFor(() -> adapter.getCount() != before);
		}
	}
}
