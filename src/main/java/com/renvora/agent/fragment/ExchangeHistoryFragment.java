/*
 * Lists the agent's exchange orders in a paged list and lets the user confirm receipt of an order
 * from its row. onCreateView installs ExchangeHistoryListAdapter as the list adapter and wires its
 * confirm button to a background confirmReceive call, which starts a silent refresh when it
 * succeeds. Each of the three loaders runs a GetListThread against getOrderList with the current
 * page.index; they differ only in how they show loading, results and errors. The once flag makes
 * onResume skip its first call and refresh silently on every later one, and a RESULT_OK from a
 * started activity refreshes the same way.
 */
package com.renvora.agent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvora.agent.R;
import com.renvora.agent.adapter.ExchangeHistoryListAdapter;
import com.renvora.agent.bean.AfficheListBean;
import com.renvora.agent.bean.GoodHistoryModel;
import com.renvora.agent.fragment.base.BaseListFragment;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.utils.RequestCacheUtils;
import com.renvora.agent.webapi.WebApi;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.view.core.BaseActivity;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class ExchangeHistoryFragment extends BaseListFragment<GoodHistoryModel> {

	/**
	 * True until the first onResume finishes, so that first resume does not start another load.
	 */
	boolean once = true;

	/**
	 * Cached entry read in afterViews; only whether it exists is used.
	 */
	private AfficheListBean afficheList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The shared adapter draws the program's order model, which GoodHistoryModel is.
		ExchangeHistoryListAdapter historyAdapter = new ExchangeHistoryListAdapter(getActivity());
		// Assigned before super.onCreateView runs, so baseListAdapter is already set when the base
		// view is built.
		baseListAdapter = (BaseListAdapter) historyAdapter;

		historyAdapter
				.setConfirmListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The adapter attaches the row's order to the button under
						// key_exchange_history; this final copy is what the background call reads.
						final GoodHistoryModel model = (GoodHistoryModel) v
								.getTag(R.id.key_exchange_history);
						// Runs off the UI thread and shows the activity's loading dialog, so
						// getActivity must be a BaseActivity.
						new GetStdObjThread(getActivity(),
								((BaseActivity) getActivity())
										.getLoadingDialog()) {

							@Override
							public StdModel runInBackgroundGetObj()
									throws ClientProtocolException,
									IOException, NetWorkException,
									JSONException, ReflectException {
								return WebApi.getInstance().confirmReceive(
										model.getOrderId());
							}

							@Override
							public void onFinish(StdModel model,
									boolean isSuccess) {

								// Only a successful confirm shows the toast and reloads, and it
								// reloads silently so the current rows stay on screen meanwhile.
								if (isSuccess) {
									Toast.makeText(context, "确认收货成功",
											Toast.LENGTH_SHORT).show();
									toGetRefreshSlientDataFromNet();
								}

							}

						}.start();
					}
				});

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void toGetRefreshDataFromNet() {
		new GetListThread<GoodHistoryModel>(getActivity(),
				new GoodHistoryModel()) {
			@Override
			public void onStart() {
				toShowPageLoading();
				super.onStart();
			}

			@Override
			public void onEnd(StdModel stdModel, List<GoodHistoryModel> data) {
				// A null list shows the content page with the no-records toast, while an empty
				// list is set into the list and gets the same toast.
				if (data != null) {
					setListDataRefreshListView(data);
					onSuccessRefresh();
					if (data.size() == 0) {
						Toast.makeText(context, "暂无兑换记录", Toast.LENGTH_SHORT).show();
					}
				} else {
					toShowPageContent();
					Toast.makeText(context, "暂无兑换记录", Toast.LENGTH_SHORT).show();
				}
			}

			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				// page.index is kept by the base class, so this requests whichever page the base
				// has set for a refresh.
				return WebApi.getInstance().getOrderList(page.index);
			};

			@Override
			protected boolean onError(String errorMsg, int errorType) {
				toShowPageLoadFailed();
				return super.onError(errorMsg, errorType);
			}

		}.start();
	}

	@Override
	public void toGetMoreDataFromNet() {
		new GetListThread<GoodHistoryModel>(getActivity(),
				new GoodHistoryModel()) {
			@Override
			public void onEnd(StdModel stdModel, List<GoodHistoryModel> data) {
				setListDataLoad(data);
				onSuccessLoadMore();

			}

			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				return WebApi.getInstance().getOrderList(page.index);
			};

			@Override
			protected boolean onError(String errorMsg, int errorType) {
				// A failed page ends the load-more state before the thread's own error handling
				// runs.
				onFailedLoadMore();
				return super.onError(errorMsg, errorType);
			}

		}.start();
	}

	@Override
	public void toGetRefreshSlientDataFromNet() {
		new GetListThread<GoodHistoryModel>(getActivity(),
				new GoodHistoryModel()) {
			@Override
			public void onEnd(StdModel stdModel, List<GoodHistoryModel> data) {

				// Same null and empty handling as the full refresh, except that a null list does
				// not switch the page, so whatever is shown stays.
				if (data != null) {
					setListDataRefreshListView(data);
					onSuccessRefresh();
					if (data.size() == 0) {
						Toast.makeText(context, "暂无兑换记录", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "暂无兑换记录", Toast.LENGTH_SHORT).show();
				}
			}

			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				return WebApi.getInstance().getOrderList(page.index);
			};

			@Override
			protected boolean onError(String errorMsg, int errorType) {
				onFailedLoadMore();
				return super.onError(errorMsg, errorType);
			}

		}.start();
	}

	@Override
	protected String getLoadDataUrl(int pageNum) {
		System.out.println("SysSpManager.getInstance(getActivity()).getLocaltion()="
				+ SysSpManager.getInstance(getActivity()).getLocaltion());
		System.out.println("公告地址："
				+ String.format(
						"http://api.example:8522/BMNative/GetBlockAdByCityId?pageIndex=%s&pageSize=%s&cityname=%s",
						pageNum, getPageSize(), SysSpManager.getInstance(
								getActivity()).getLocaltion()));
		// Paged URL: for example, pageNum 1 gives pageIndex=1 with pageSize from getPageSize and
		// the current city from SysSpManager.
		return String.format("http://api.example:8522/BMNative/GetBlockAdByCityId?pageIndex=%s&pageSize=%s&cityname=%s",
				pageNum, getPageSize(), SysSpManager
						.getInstance(getActivity()).getLocaltion());
	}

	@Override
	protected String getEmptyText() {
		return "暂无数据";
	}

	@Override
	public void afterViews() {

		// When an entry exists for the refresh URL, the content page is shown and the list view is
		// refreshed at once.
		afficheList = (AfficheListBean) RequestCacheUtils
				.getRequestCacheContentEntity(getActivity(),
						getloadDataRefreshUrl(), AfficheListBean.class);
		if (afficheList != null) {
			toShowPageContent();
			toUpdateViewList();
			toRefreshListViewFirst();
		}

		
	}

	@Override
	public int getLayoutId() {
		return R.layout.frag_exchange_history;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the first resume and reloads silently on every later one, such as after returning
		// from another screen.
		if (!once) {
			toGetRefreshSlientDataFromNet();
		}
		once = false;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// Returns the given view unchanged; no row data is bound here.
		return convertView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from a started activity triggers a reload; other results leave the list
		// as it is.
		if (resultCode == Activity.RESULT_OK) {
			toGetRefreshSlientDataFromNet();
		}
	}

}
