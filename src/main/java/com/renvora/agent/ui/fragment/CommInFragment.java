/*
 * Income-detail list with no title of its own. A RefreshObjThread loads pages of point records for
 * the logged-in user, reads the items from the "records" field of each response and places them in
 * MyPointAdapter.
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

/**
 * 文字：收入明细
 */
public class CommInFragment extends RefreshFragmentExtension {
    private MyPointAdapter adapter;

    @Override
    public void onInitData() {
        autoRefresh = true;
        setHasTitle(false);
        super.onInitData();
        setMode(3);
        adapter = new MyPointAdapter(getActivity());
        setAdapter(adapter);
        getListview().getListview().setDivider(null);
    }

    @Override
    protected void getData() {
        new RefreshObjThread<MyPointModel.RecordsEntity>(getListview(), adapter, getPageModel(),
                new MyPointModel.RecordsEntity(),"records") {

            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                // The user id is read directly from the application's user model, so this request
                // requires a logged-in user.
                return ServerApis.getInstance().getPointRecordList(XFXApplication.getInstance().getUserModel().getUserId(), getPageModel(),"1");
            }

            @Override
            public void onEnd(StdModel stdModel, MyPointModel.RecordsEntity recordsEntities) {

            }
        }.start();
    }
}
