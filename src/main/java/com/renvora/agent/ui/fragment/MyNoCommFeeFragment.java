/*
 * Shows the current user's bonus records of the "-1" kind as a paged, refreshable list. getData
 * calls getCommissionList with "2", "-1" and fills a MyCommFeeAdapter with BonusEntity rows. A tap
 * opens BounsDetailActivity with the row's docId and the same "-1" type. MyCommFeeFragment does
 * the same with "1" in both places.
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


public class MyNoCommFeeFragment extends RefreshFragmentExtension {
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
                //我的未带看奖励列表，type为-1[无业绩-未报备],id为对应的docId,source=1(我的奖励)
                Intent intent = new Intent(getContext(), BounsDetailActivity.class);
                // The type extra must match the "-1" passed to getCommissionList below, or the
                // detail screen would read the docId as a different kind of record.
                intent.putExtra("type", "-1");
                intent.putExtra("source", "1");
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

                // Only the second argument differs from MyCommFeeFragment, "-1" instead of "1";
                // the user id and the shared page model are passed the same way.
                return ServerApis.getInstance()
                    .getCommissionList("2", "-1", XFXApplication.getInstance()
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
