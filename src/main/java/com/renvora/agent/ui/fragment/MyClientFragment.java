/*
 * Lists the clients recommended by the current user for the current location and block as a paged,
 * refreshable list. getData hands a RefreshListThread a background request whose results fill the
 * shared AdvisedBlocksAdapter. A tap opens the client detail screen, but only for rows that carry
 * a client id.
 */
package com.renvora.agent.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.agent.adapter.AdvisedBlocksAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.AdvisedBlocksModel;
import com.renvora.agent.ui.activity.client.ClientDetailActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**我推荐的客户列表
 *
 */


public class MyClientFragment extends RefreshFragmentExtension {
    private AdvisedBlocksAdapter adapter;

    @Override
    public void onInitData() {

        // Logs the block id that getData later sends, so the filter the list uses can be seen in
        // the log.
        Log.d("MyClientFragment", "" + XFXApplication.getInstance().getBlockId());

        // Both flags are set before super.onInitData() runs, so any use the superclass setup makes
        // of them sees these values.
        setHasTitle(true);
        autoRefresh = true;
        super.onInitData();
        adapter = new AdvisedBlocksAdapter(getActivity());
        setAdapter(adapter);
        getListview().getListview().setDivider(null);
        //添加子布局点击监听
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                // A cId of 0 counts as "no client": tapping such a row does nothing, while a row
                // with cId 42 opens the detail screen.
                if (((AdvisedBlocksModel) adapter.getItem(position)).getCId() != 0) {
                    Intent intent = new Intent(getActivity(), ClientDetailActivity.class);
                    // The id goes in as a String, so cId 42 becomes the extra "42".
                    intent.putExtra("cId", "" + ((AdvisedBlocksModel) adapter.getItem(position)).getCId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void getData() {
        new RefreshListThread<AdvisedBlocksModel>(getListview(), adapter, getPageModel(),
            new AdvisedBlocksModel()) {
            @Override
            public StdModel runInBackgroundGetObj()
                throws IOException, NetWorkException, JSONException, ReflectException {
                // The arguments are the user id, the page model, the location id, an empty fourth
                // argument and the block id; every id except the page model is made a String by
                // joining it to an empty string.
                return ServerApis.getInstance().getUserRecmdList("" + XFXApplication.getInstance()
                        .getUserModel()
                        .getUserId(), getPageModel(), "" + XFXApplication.getInstance()
                        .getLocationId(), "",
                    "" + XFXApplication.getInstance().getBlockId());
            }

            @Override
            public void onEnd(StdModel stdModel, AdvisedBlocksModel advisedBlocksModel) {

            }
        }.start();
    }
}
