/*
 * Shows a paged, pull-refreshable list of BonusEntity rows returned by getCommissionList for the
 * current user, and opens LookFeeDetailActivity for a tapped row. onInitData sets up the adapter
 * and click handling. getData starts a RefreshListThread that requests each page with the codes
 * "1" and "-1". onResume triggers a header refresh whenever the fragment comes back to the front.
 */
package com.renvora.agent.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.agent.adapter.MyCommFeeAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.MyCommModel;
import com.renvora.agent.ui.activity.mine.LookFeeDetailActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class MyNoLookFeeFragment extends RefreshFragmentExtension {

    private MyCommFeeAdapter adapter;

    @Override
    public void onInitData() {
        autoRefresh = true;
        setHasTitle(false);
        super.onInitData();
        setMode(3);
        adapter = new MyCommFeeAdapter(getActivity());
        setAdapter(adapter);
        getListview().getListview().setDivider(null);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), LookFeeDetailActivity.class);
                intent.putExtra("flag","0");
                // The tapped position indexes the adapter directly, and only the entry's document
                // id and a fixed flag of "0" go to the detail screen.
                intent.putExtra("docId", ((MyCommModel.BonusEntity) adapter.getItem(i)).getDocId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getData() {
        // getPageModel() is passed both to the thread and to the request below, so the two read
        // the same paging state.
        RefreshListThread<MyCommModel.BonusEntity> thread = new RefreshListThread<MyCommModel.BonusEntity>(getListview(), adapter, getPageModel(), new MyCommModel.BonusEntity()) {

            @Override
            public void onEnd(StdModel msg, MyCommModel.BonusEntity modelInstance) {

            }

            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getCommissionList("1", "-1", XFXApplication.getInstance().getUserModel().getUserId(), getPageModel());
            }
        };
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the detail screen resumes this fragment, so the list reloads on each
        // return as well as at first load.
        headerRefresh();
    }
}
