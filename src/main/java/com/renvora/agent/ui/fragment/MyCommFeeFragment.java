/*
 * Shows the current user's deal bonuses as a paged, refreshable list. getData fetches pages of
 * MyCommModel.BonusEntity rows into the adapter with the argument pair "2", "1". A tap opens
 * BounsDetailActivity with matching type "1", source "1" and the row's docId. MyNoCommFeeFragment
 * differs only in using "-1" in both places.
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

/**我的成交奖励列表
 *
 */


public class MyCommFeeFragment extends RefreshFragmentExtension {
    private MyCommFeeAdapter adapter;

    @Override
    public void onInitData() {
        // Both flags are set before super.onInitData() runs, so any use the superclass setup makes
        // of them sees these values.
        autoRefresh = true;
        setHasTitle(false);
        super.onInitData();
        setMode(3);
        adapter = new MyCommFeeAdapter(getActivity());
        setAdapter(adapter);
        getListview().getListview().setDivider(null);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                // The type extra "1" matches the second argument of getCommissionList below, so
                // the detail screen opens the same kind of record the list shows.
                Intent intent = new Intent(getContext(), BounsDetailActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("source","1");
                // The cast holds because the RefreshListThread below loads only BonusEntity items
                // into this adapter.
                intent.putExtra("id", ((MyCommModel.BonusEntity) adapter.getItem(position)).getDocId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getData() {

        new RefreshListThread<MyCommModel.BonusEntity>(getListview(), adapter, getPageModel(),
            new MyCommModel.BonusEntity()) {

            @Override
            public StdModel runInBackgroundGetObj()
                throws IOException, NetWorkException, JSONException, ReflectException {

                // Only the user id changes between calls; the page model passed here is the same
                // one handed to the thread, which advances it.
                return ServerApis.getInstance()
                    .getCommissionList("2", "1", XFXApplication.getInstance()
                            .getUserModel()
                            .getUserId(),
                        getPageModel());
            }

            @Override
            public void onEnd(StdModel stdModel, MyCommModel.BonusEntity bonusEntity) {

            }
        }.start();
    }
}
