/*
 * Shows a paged, pull-refreshable list of mall goods for the category named by a fixed text label,
 * with no row click handling. onInitData binds a MallGoodsListAdapter, and getData starts a
 * RefreshListThread that fetches each page through getGoodsList.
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

public class PhoneRechargeFragment extends RefreshFragmentExtension {

    private MallGoodsListAdapter adapter;
    @Override
    public void onInitData() {
        autoRefresh = true;
        setHasTitle(false);
        super.onInitData();
        setMode(3);
        adapter = new MallGoodsListAdapter(getActivity());
        setAdapter(adapter);
        getListview().getListview().setDivider(null);

    }

    @Override
    protected void getData() {
        RefreshListThread<MallGoodsModel.GoodsEntity> thread=new RefreshListThread<MallGoodsModel.GoodsEntity>(getListview(),adapter,getPageModel(),new MallGoodsModel.GoodsEntity()) {

            @Override
            public void onEnd(StdModel stdModel, MallGoodsModel.GoodsEntity modelInstance) {

            }

            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                // The category label is sent as written, and getPageModel() is the same page model
                // handed to the thread, so paging for the request and for the list stays in step.
                return ServerApis.getInstance().getGoodsList("手机充值",getPageModel());
            }
        };
        thread.start();
    }
}
