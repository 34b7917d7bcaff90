/*
 * Shows the goods of one category, named by the "type" argument, with the user's point balance and
 * a live countdown text above the list. afterViews fills this header from the app-wide home data
 * and registers an observer with the TimerCount instance, and onDestroy removes that observer
 * again. Each loader runs GetObjListThread against getGoodList with the type and the current
 * page.index, and pulls the goods out of the returned GoodClassifyModel through getList.
 */
package com.renvora.agent.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.AppContext;
import com.renvora.agent.bean.GoodClassifyModel;
import com.renvora.agent.bean.GoodInfoModel;
import com.renvora.agent.bean.HomeDataModel;
import com.renvora.agent.ui.activity.mine.ExchangeHistoryActivity;
import com.renvora.agent.utils.TimerCount;
import com.renvora.agent.webapi.WebApi;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.thread.GetObjListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class GoodClassifyListFragment extends GoodListFragment {
	/**
	 * Category sent with every goods request; set in afterViews from the arguments, so the
	 * fragment needs a "type" string argument.
	 */
	private String type;

	@Override
	public int getLayoutId() {
		return R.layout.frag_good_classify;
	}

	private TextView tv_point, tv_time_count;

	@Override
	public void afterViews() {
		super.afterViews();

		// getArguments must not be null at this point.
		type = getArguments().getString("type");
		ptrListView.setBackgroundColor(Color.WHITE);

		tv_point = (TextView) findViewById(R.id.tv_point);
		tv_time_count = (TextView) findViewById(R.id.tv_time_count);
		// Home data may be absent, and then the point text keeps its layout value.
		HomeDataModel model = ((AppContext) AppContext.getInstance()).getHomeData();

		if (model != null) {
			tv_point.setText(String.valueOf(model.getPoint()));
		}
		// The current tip is shown first, and the observer then updates it on each change.
		tv_time_count.setText(TimerCount.getInstance().getTimeTip());
		TimerCount.getInstance().addObsiver(ovsiver);

		findViewById(R.id.btn_exchange_history).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								ExchangeHistoryActivity.class);
						startActivity(intent);
					}
				});

	}
	
	
	/**
	 * Created with the fragment, but it writes to tv_time_count, so it may be registered only
	 * after afterViews has found that view.
	 */
	private TimerCount.TimeObsiver ovsiver = new TimerCount.TimeObsiver() {

		@Override
		public void onTimeChanged(String time) {
			tv_time_count.setText(time);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this removal the TimerCount instance would keep a reference to this fragment and
		// call into its view after it is destroyed.
		TimerCount.getInstance().removeObsiver(ovsiver);
	}

	@Override
	public void toGetRefreshDataFromNet() {
		new GetObjListThread<GoodClassifyModel, GoodInfoModel>(ptrListView,
				null, new GoodClassifyModel()) {
			@Override
			public void onStart() {
				toShowPageLoading();
			}

			@Override
			public List<GoodInfoModel> getList(GoodClassifyModel t) {
				return t.getGoods();
			}

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				return WebApi.getInstance().getGoodList(type, page.index);
			}

			@Override
			public void onEnd(StdModel stdModel, GoodClassifyModel t) {
				// A null model leaves the loading page showing.
				if (t != null) {
					setListDataRefreshListView(t.getGoods());
					onSuccessRefresh();
				}
			}

			@Override
			protected boolean onError(String errorMsg, int errorType) {
				toShowPageLoadFailed();
				return super.onError(errorMsg, errorType);
			}

		}.start();
	}

	@Override
	public void toGetMoreDataFromNet() {

		new GetObjListThread<GoodClassifyModel, GoodInfoModel>(ptrListView,
				null, new GoodClassifyModel()) {

			@Override
			public List<GoodInfoModel> getList(GoodClassifyModel t) {
				return t.getGoods();
			}

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {

				return WebApi.getInstance().getGoodList(type, page.index);
			}

			@Override
			public void onEnd(StdModel stdModel, GoodClassifyModel t) {
				if (t != null) {
					setListDataLoad(t.getGoods());
					onSuccessLoadMore();
				}
			}

			@Override
			protected boolean onError(String errorMsg, int errorType) {
				// Steps the page index back by one before reporting the failure, so a failed
				// request at index 3 leaves index 2.
				page.index--;
				onFailedLoadMore();
				return super.onError(errorMsg, errorType);
			}

		}.start();

	}

	@Override
	public void toGetRefreshSlientDataFromNet() {
		new GetObjListThread<GoodClassifyModel, GoodInfoModel>(ptrListView,
				null, new GoodClassifyModel()) {

			@Override
			public List<GoodInfoModel> getList(GoodClassifyModel t) {
				return t.getGoods();
			}

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				return WebApi.getInstance().getGoodList(type, page.index);
			}

			@Override
			public void onEnd(StdModel stdModel, GoodClassifyModel t) {
				// The silent refresh also needs a non-null goods list before it replaces rows;
				// otherwise the current rows stay.
				if (t != null && t.getGoods() != null) {
					setListDataRefreshListView(t.getGoods());
					onSuccessRefresh();
				}
			}

			@Override
			protected boolean onError(String errorMsg, int errorType) {
				onFailedLoadMore();
				return super.onError(errorMsg, errorType);
			}

		}.start();

	}

}
