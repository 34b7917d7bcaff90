/*
 * Lists mall goods of the fixed category "居家必备" in pages through MallGoodsListAdapter, with no
 * title. getData starts a RefreshListThread whose background call asks for that category and for
 * the page in getPageModel().
 */
package com.renvora.agent.ui.fragment;

import com.renvora.agent.adapter.MallGoodsListAdapter;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.MallGoodsModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class HomeEssentialFragment extends RefreshFragmentExtension {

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
				// Matches HighQualityFragment except for the category string. No user id is sent.
				return ServerApis.getInstance().getGoodsList("居家必备",getPageModel());
			}

			// Left empty, so nothing runs after a page is loaded.
			@Override
			public void onEnd(StdModel stdModel, MallGoodsModel.GoodsEntity goodsEntity) {

			}
		}.start();
	}

}
