/*
 * Lists BonusEntity rows from getCommissionList for the current user, page by page with pull
 * refresh, requesting with the codes "3" and "-1". Setup matches the other fragments built on
 * MyCommFeeAdapter. Tapping a row opens BounsDetailActivity with that entry's document id under
 * "id", plus fixed "type" and "source" extras. The thread's onEnd is left empty, so nothing runs
 * after the list thread's own handling.
 */
package com.renvora.agent.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.agent.adapter.MyCommFeeAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.MyCommModel;
import com.renvora.agent.ui.activity.mine.BounsDetailActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class MyNoRewardFeeFragment extends RefreshFragmentExtension {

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
                Intent intent = new Intent(getContext(), BounsDetailActivity.class);
                // Only this "type" value of "-1" sets these extras apart from those of
                // MyRewardFeeFragment, which sends "1".
                intent.putExtra("type","-1");
                intent.putExtra("source","0");
                intent.putExtra("id", ((MyCommModel.BonusEntity) adapter.getItem(i)).getDocId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getData() {
        RefreshListThread<MyCommModel.BonusEntity> thread = new RefreshListThread<MyCommModel.BonusEntity>(getListview(), adapter, getPageModel(), new MyCommModel.BonusEntity()) {

            @Override
            public void onEnd(StdModel msg, MyCommModel.BonusEntity modelInstance) {

            }

            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                // The second code matches the "type" extra sent on tap. The user id is read from
                // the application's current user model each time a page is requested, not when the
                // fragment was built.
                return ServerApis.getInstance().getCommissionList("3", "-1", XFXApplication.getInstance().getUserModel().getUserId(), getPageModel());
            }


        };
        thread.start();
    }
}
