/*
 * Lists the current user's point records one page at a time, drawn by MyPointAdapter. onInitData
 * sets up the list and the adapter, and getData starts a RefreshObjThread that fetches the page in
 * getPageModel() and feeds it to the list and the adapter.
 */
package com.renvora.agent.ui.fragment;

import com.renvora.agent.adapter.MyPointAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.MyPointModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.thread.RefreshObjThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class CommOutFragment extends RefreshFragmentExtension {
	private MyPointAdapter adapter;

	@Override
	public void onInitData() {
		// The flags are set before super.onInitData(), and the adapter and the divider come after
		// it.
		autoRefresh = true;
		setHasTitle(false);
		super.onInitData();
		setMode(3);
		adapter=new MyPointAdapter(getActivity());
		setAdapter(adapter);
		getListview().getListview().setDivider(null);
	}

	@Override
	protected void getData() {

		new RefreshObjThread<MyPointModel.RecordsEntity>(
				getListview(),adapter,getPageModel(),new MyPointModel.RecordsEntity(),"records") {

			@Override
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				// Needs the application's user model to be present. "-1" is passed as the last
				// argument.
				return ServerApis.getInstance().getPointRecordList(XFXApplication.getInstance().getUserModel().getUserId(),getPageModel(),"-1");
			}

			@Override
			public void onEnd(StdModel stdModel, MyPointModel.RecordsEntity recordsEntity) {

			}
		}.start();
	}
}
