/*
 * Shows a pull-to-refresh list of AfficheBean titles. onInitData attaches the adapter and a
 * pull-down listener, then loads once. Each load starts a GetObjListThreadExtension that fetches
 * the object through WebApi, takes its item list for the adapter and ends the refresh indicator.
 * The one adapter field is shared by the list view and every load.
 */
package com.renvora.agent.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.AfficheBean;
import com.renvora.agent.bean.AfficheListBean;
import com.renvora.agent.thread.GetObjListThreadExtension;
import com.renvora.agent.webapi.WebApi;
import com.renvora.agent.widget.listview.PullToRefreshEndlessListView;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.view.core.BaseActivity;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.pullrefresh.PullToRefreshBase;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class TestActivity extends BaseActivity {

	private PullToRefreshEndlessListView ptrListView;
	
	/**
	 * Created with the activity, so loadData can hand the same instance to each new extension.
	 */
	MyAdapter adapter = new MyAdapter();

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_test);
	}

	@Override
	protected void onInitView() {
		ptrListView = (PullToRefreshEndlessListView) findViewById(R.id.ptrListView);

	}

	@Override
	protected void onInitData() {

		ptrListView.setAdapter(adapter);
		//下拉，加载第一页
		ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				loadData();
			}
		});
		
		// 首次加载第一页数据
		loadData();
	}

	private void loadData() {
		GetObjListThreadExtension<AfficheListBean, AfficheBean> extension = new GetObjListThreadExtension<AfficheListBean, AfficheBean>(
				ptrListView, adapter, new AfficheListBean()) {

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {

				return WebApi.getInstance().getObj();
			}

			@Override
			public List<AfficheBean> getList(AfficheListBean t) {
				// Each line appends getItems() to the list that getItems() returns. When that is
				// one shared list, each call doubles it, so 3 items become 6, 12, 24 and then 48
				// rows.
				t.getItems().addAll(t.getItems());
				t.getItems().addAll(t.getItems());
				t.getItems().addAll(t.getItems());
				t.getItems().addAll(t.getItems());
				return t.getItems();
			}

			@Override
			public void onEnd(StdModel stdModel, AfficheListBean t) {
				// Clears the refresh indicator so a later pull-down can start a new load.
				ptrListView.onRefreshComplete();
			}

		};

		extension.start();
	}

	class MyAdapter extends BaseListAdapter<AfficheBean> {

		public MyAdapter() {
			super(TestActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built on every call. Its padding is 10 left, 30 top, 20 right and
			// 30 bottom pixels.
			TextView tv = new TextView(context);
			tv.setPadding(10, 30, 20, 30);
			// list and context are inherited from BaseListAdapter, and the row shows the item's
			// afficheTitle.
			tv.setText(list.get(position).getAfficheTitle());
			return tv;
		}

	}
}
