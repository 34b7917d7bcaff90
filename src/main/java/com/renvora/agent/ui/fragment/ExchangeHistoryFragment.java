/*
 * Lists the user's exchange orders in pages and lets each row confirm its order. getData loads a
 * page through RefreshListThread into ExchangeHistoryListAdapter. A row's confirm click passes the
 * order id to submit, which posts the confirmation on a GetStdObjThread and, on success, refreshes
 * the list from the top.
 */
package com.renvora.agent.ui.fragment;

import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.adapter.ExchangeHistoryListAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.model.ExchangeHistoryModel;
import com.renvora.agent.model.UserModel;
import com.renvora.agent.task.GetStdObjThread;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 兑换历史
 */
public class ExchangeHistoryFragment extends RefreshFragmentExtension {

	private ExchangeHistoryListAdapter adapter;

	@Override
	public void onInitData() {
		autoRefresh = true;
		// Unlike the mall goods lists, this screen keeps its title.
		setHasTitle(true);
		super.onInitData();
		setMode(3);
		adapter=new ExchangeHistoryListAdapter(getActivity());
		setAdapter(adapter);
		getListview().getListview().setDivider(null);
		adapter.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked view carries its ExchangeHistoryModel under this tag key, and the
				// order id is sent as a string.
				ExchangeHistoryModel model=(ExchangeHistoryModel)v.getTag(R.id.key_exchange_history);
				submit(""+model.getOrderId());
			}
		});
	}

	@Override
	protected void getData() {
		new RefreshListThread<ExchangeHistoryModel>(getListview(),adapter,getPageModel(),new ExchangeHistoryModel()) {
			@Override
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				// Pages through the current user's orders, with "1" passed as the last argument. The
				// older screens, which also open this list, sign in through UserSpManager only.
				UserModel user = XFXApplication.getInstance().getUserModel();
				// Falls back to the id kept by UserSpManager when the application has no user
				// model, converting it to a string.
				String userId = user != null ? user.getUserId() : String.valueOf(UserSpManager.getInstance(getContext()).getUserId());
				return ServerApis.getInstance().getOrderList(getPageModel(), userId, "1");
			}

			@Override
			public void onEnd(StdModel stdModel, ExchangeHistoryModel exchangeHistoryModel) {

			}
		}.start();
	}

	private void submit(final String orderId){
		new GetStdObjThread(getContext()) {
			@Override
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				return ServerApis.getInstance().confirmPost(orderId);
			}

			@Override
			public void onFinish(StdModel model, boolean isSuccess) {
				// Failure shows nothing here. On success a toast is shown and headerRefresh()
				// reloads the list.
				if(isSuccess){
					showToast("确认成功");
					headerRefresh();
				}
			}
		}.start();
	}
}
