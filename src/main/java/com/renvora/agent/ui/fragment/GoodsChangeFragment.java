/*
 * Lists the mall goods that the current user can buy, one page at a time, in MallGoodsListAdapter.
 * onInitData hides the title and sets up the list, and getData starts a RefreshListThread that
 * fetches the page for getPageModel().
 */
package com.renvora.agent.ui.fragment;

import com.renvora.agent.adapter.MallGoodsListAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.MallGoodsModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class GoodsChangeFragment extends RefreshFragmentExtension {
	private MallGoodsListAdapter adapter;

	@Override
	public void onInitData() {
		autoRefresh = true;
		setHasTitle(false);
		super.onInitData();
		setMode(3);
		adapter=new MallGoodsListAdapter(getActivity());
		setAdapter(adapter);
		getListview().getListview().setDivider(null);
	}

	@Override
	protected void getData() {
		new RefreshListThread<MallGoodsModel.GoodsEntity>(getListview(),adapter,getPageModel(),new MallGoodsModel.GoodsEntity()) {
			@Override
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				// "1" goes first and the user id second, so the application's user model must be
				// present. Paging comes from getPageModel(), which the thread also holds.
				return ServerApis.getInstance().getCanBuyGoodsList("1", XFXApplication.getInstance().getUserModel().getUserId(),getPageModel());
			}

			@Override
			public void onEnd(StdModel stdModel, MallGoodsModel.GoodsEntity goodsEntity) {

			}
		}.start();
	}

}
