/*
 * Shows the current user's viewing commissions as a paged, refreshable list. getData asks
 * getCommissionList for pages with the argument pair "1", "1", and the BonusEntity rows go into a
 * MyCommFeeAdapter. A tap opens LookFeeDetailActivity for that row's docId. Unlike the two sibling
 * bonus lists, this one refreshes from the top again on every onResume.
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

/**我的已带看收佣列表
 *
 */


public class MyHaveLookFeeFragment extends RefreshFragmentExtension {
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
            public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                // The detail screen gets flag "1" and the docId under the key "docId";
                // BounsDetailActivity instead uses "type", "source" and "id".
                Intent intent = new Intent(getContext(), LookFeeDetailActivity.class);
                intent.putExtra("flag","1");
                // The cast holds because the RefreshListThread below loads only BonusEntity items
                // into this adapter.
                intent.putExtra("docId", ((MyCommModel.BonusEntity) adapter.getItem(position)).getDocId());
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

                // The first argument is "1" here, where the two bonus lists use "2"; the page
                // model is the one shared with the thread.
                return ServerApis.getInstance()
                    .getCommissionList("1", "1", XFXApplication.getInstance()
                            .getUserModel()
                            .getUserId(),
                        getPageModel());
            }

            @Override
            public void onEnd(StdModel stdModel, MyCommModel.BonusEntity bonusEntity) {

            }
        }.start();
    }
    @Override
    public void onResume(){
        super.onResume();
        // A header refresh on every resume reloads the list after a return from the detail screen,
        // so any change made there shows up.
        headerRefresh();
    }
}
