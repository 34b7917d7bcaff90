/*
 * Lists the current user's complaint feedback in pages through FeedBackAdapter. getData starts a
 * RefreshFeedBackListThread, which fetches the page in getPageModel() and fills the list and the
 * adapter.
 */
package com.renvora.agent.ui.fragment;

import com.renvora.agent.adapter.FeedBackAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.FeedBackModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.thread.RefreshFeedBackListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class FeedBackFragment extends RefreshFragmentExtension {

	private FeedBackAdapter adapter;

	@Override
	public void onInitData() {
		autoRefresh = true;
		super.onInitData();
		// Uses mode 0, where the other lists in this package use 3 or -1. setHasTitle is not
		// called on this screen.
		setMode(0);
		adapter=new FeedBackAdapter(getActivity());
		setAdapter(adapter);
		getListview().getListview().setDivider(null);

	}

	@Override
	protected void getData() {
		new RefreshFeedBackListThread<FeedBackModel>(getListview(),adapter,getPageModel(),new FeedBackModel()) {
			@Override
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				// Needs the application's user model to be present.
				return ServerApis.getInstance().getVipComplainList(XFXApplication.getInstance().getUserModel().getUserId(),getPageModel());
			}

			@Override
			public void onEnd(StdModel stdModel, FeedBackModel feedBackModel) {

			}
		}.start();
	}
}
