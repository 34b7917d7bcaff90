/*
 * Shows a paged list of goods in a pull-to-refresh list and fetches each page on a GetListThread
 * that calls WebApi.getGoodsListForICan. There are three fetch paths. A visible refresh shows the
 * page loader and the load-failed page on error. Load-more appends a page and steps page.index
 * back on most errors. A silent refresh runs when an "update_goods" broadcast arrives. A
 * TimerCount observer added in onCreateView turns exchange on or off in the adapter each time the
 * timer text changes. onDestroy removes that observer and unregisters the broadcast receiver.
 * Tapping a row opens GoodDetailActivity with the item in the "model" extra.
 */
package com.renvora.agent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvora.agent.R;
import com.renvora.agent.adapter.GoodListAdapter;
import com.renvora.agent.bean.GoodInfoModel;
import com.renvora.agent.fragment.base.BaseListFragment;
import com.renvora.agent.ui.GoodDetailActivity;
import com.renvora.agent.utils.TimerCount;
import com.renvora.agent.webapi.WebApi;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.view.util.CoreUitls;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class GoodListFragment extends BaseListFragment<GoodInfoModel> {

	/**
	 * Acts only on the "update_goods" action and uses the silent refresh, so the list is reloaded
	 * without the page-loading state.
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("update_goods")) {
				CoreUitls.DEBUG("GoodListFragment正在更新。。。");
				toGetRefreshSlientDataFromNet();
			}
		}
	};

	@Override
	public void afterViews() {
		super.afterViews();
		IntentFilter recent_updataFilter = new IntentFilter(
				"update_goods");
		// Registered on the host activity rather than the fragment, so the unregister in onDestroy
		// has to go through getActivity() as well.
		getActivity().registerReceiver(updateReceiver, recent_updataFilter);
		ptrListView.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void toGetRefreshDataFromNet() {
		// Visible refresh: onStart switches to the page-loading state before the background
		// request runs.
		new GetListThread<GoodInfoModel>(getActivity(), new GoodInfoModel()) {

			@Override
			public void onStart() {
				toShowPageLoading();
			}

			@Override
			public void onEnd(StdModel stdModel, List<GoodInfoModel> data) {
				// A null list and an empty list both show the empty-data toast, but only a
				// non-null list replaces the adapter data and ends the refresh.
				if (data != null) {
					setListDataRefreshListView(data);
					onSuccessRefresh();
					if (data.size() == 0) {
						Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected boolean onError(String errorMsg, int errorType) {
				// The failed state is shown first, and the base thread's own error handling and
				// return value are then kept through super.
				toShowPageLoadFailed();
				return super.onError(errorMsg, errorType);
			}

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				// page.index is read on the background thread at the moment the request runs.
				return WebApi.getInstance().getGoodsListForICan(page.index);
			}
		}.start();
	}

	/**
	 * Exchange is enabled only while the timer text equals the exchange_enable string resource
	 * exactly. The cast works because onCreateView sets baseListAdapter to a GoodListAdapter.
	 */
	private TimerCount.TimeObsiver obsiver = new TimerCount.TimeObsiver() {
		@Override
		public void onTimeChanged(String time) {
			((GoodListAdapter) baseListAdapter)
					.setExchangeEnable(time.equals(getResources().getString(R.string.exchange_enable)));
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter is created before the observer is added, so the observer's cast always has a
		// GoodListAdapter to work on.
		baseListAdapter = new GoodListAdapter(getActivity());
		TimerCount.getInstance().addObsiver(obsiver);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TimerCount.getInstance().removeObsiver(obsiver);
		getActivity().unregisterReceiver(updateReceiver);
	}

	@Override
	public void toGetMoreDataFromNet() {
		new GetListThread<GoodInfoModel>(getActivity(), new GoodInfoModel()) {

			@Override
			public void onEnd(StdModel stdModel, List<GoodInfoModel> data) {
				// Only a non-null page is appended and ends the load-more state.
				if (data != null) {
					setListDataLoad(data);
					onSuccessLoadMore();
				}
			}

			@Override
			protected void dealError(String errorMsg, int errorType) {
				// For every error type except -4, page.index is decremented by one; with -4 it is
				// left unchanged.
				if (errorType != -4)
					page.index--;
				onFailedLoadMore();
			}

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				return WebApi.getInstance().getGoodsListForICan(page.index);
			}
		}.start();
	}

	@Override
	public void toGetRefreshSlientDataFromNet() {
		new GetListThread<GoodInfoModel>(getActivity(), new GoodInfoModel()) {

			// The empty override stops the loading UI from appearing during a silent refresh.
			@Override
			public void onStart() {
			}

			@Override
			public void onEnd(StdModel stdModel, List<GoodInfoModel> data) {
				if (data != null) {
					setListDataRefreshListView(data);
					onSuccessRefresh();
					if (data.size() == 0) {
						Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void dealError(String errorMsg, int errorType) {
				super.dealError(errorMsg, errorType);
				onFailedLoadMore();
			}

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				// Requests pageIndex, which is a separate field from the page.index used by the
				// other two paths.
				return WebApi.getInstance().getGoodsListForICan(pageIndex);
			}
		}.start();
	}

	@Deprecated
	@Override
	protected String getLoadDataUrl(int pageNum) {
		// Returns an empty string; all fetching goes through WebApi in the thread bodies above.
		return "";
	}

	@Override
	protected String getEmptyText() {
		return "暂无数据";
	}

	@Override
	public int getLayoutId() {
		return R.layout.frag_good_list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the clicked parent's adapter. A null item skips navigation, but
		// super.onItemClick still runs.
		GoodInfoModel ent = (GoodInfoModel) parent.getAdapter().getItem(
				position);
		if (ent != null) {
			Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
			intent.putExtra("model", ent);
			startActivity(intent);
		}
		super.onItemClick(parent, view, position, id);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// Returns convertView unchanged.
		return convertView;
	}

}
