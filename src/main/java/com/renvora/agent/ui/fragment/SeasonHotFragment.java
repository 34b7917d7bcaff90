/*
 * Shows the seasonal hot goods as a paged, pull-to-refresh list with no title bar. onInitData
 * configures the fragment and attaches a MallGoodsListAdapter with list dividers removed. getData
 * starts a RefreshListThread that loads one page from getGoodsList for the fixed category name
 * into that adapter, with nothing extra done when it ends.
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

/**
 * 当季热款fragment
 */
public class SeasonHotFragment extends RefreshFragmentExtension {
    private MallGoodsListAdapter adapter;

    @Override
    public void onInitData() {
        autoRefresh = true;
        // Called before super.onInitData() so the superclass call sees the no-title setting.
        setHasTitle(false);
        super.onInitData();
        setMode(3);
        adapter = new MallGoodsListAdapter(getActivity());
        setAdapter(adapter);
        getListview().getListview().setDivider(null);
    }

    @Override
    protected void getData() {
        new RefreshListThread<MallGoodsModel.GoodsEntity>(getListview(), adapter, getPageModel(), new MallGoodsModel.GoodsEntity()) {

            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException,
                    ReflectException {
                return ServerApis.getInstance().getGoodsList("当季热款", getPageModel());
            }


            @Override
            public void onEnd(StdModel result, MallGoodsModel.GoodsEntity model) {

            }
        }.start();
    }
}
