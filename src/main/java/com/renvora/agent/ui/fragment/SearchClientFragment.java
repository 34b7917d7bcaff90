/*
 * Shows a paged, pull-to-refresh list of AdvisedBlocksModel results for a search keyword taken
 * from the fragment arguments. onInitData wires the adapter and reads the keyword. getData starts
 * a RefreshListThread whose background step calls getUserRecmdList with the current user id,
 * location id and keyword, and whose overrides show a search-specific empty view. refreshData lets
 * the host swap the keyword: it empties the list, stores the new key and reloads.
 */
package com.renvora.agent.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.AdvisedBlocksAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.AdvisedBlocksModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 搜索客户的Fragment
 */
public class SearchClientFragment extends RefreshFragmentExtension {
    private AdvisedBlocksAdapter adapter;//适配器
    /**
     * Read inside runInBackgroundGetObj when the request is made, not when the thread is built, so
     * a later assignment affects the next load.
     */
    private String key;//关键字

    @Override
    public void onInitData() {
        // Set before super.onInitData() so the superclass call already sees it.
        autoRefresh = true;
        super.onInitData();
        setMode(3);
        adapter = new AdvisedBlocksAdapter(getActivity());
        setAdapter(adapter);
        key = (String) getArguments().get("key");
    }

    @Override
    protected void getData() {
        new RefreshListThread<AdvisedBlocksModel>(getListview(), adapter, getPageModel(), new AdvisedBlocksModel()) {

            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException,
                    ReflectException {
                showErrorToast = false;
                showMsg = false;
                showExceptionTost = false;
                return ServerApis.getInstance().getUserRecmdList(XFXApplication.getInstance().getUserModel().getUserId() + "",
                        getPageModel(), XFXApplication.getInstance().getLocationId() + "", key, "0");
            }

            @Override
            public void onEnd(StdModel result, AdvisedBlocksModel model) {

            }

            @Override
            public void setEmptyView(String error, int code) {
                if (defListView != null) {
                    // Runs only when the thread has a list view; the inflated layout gets the
                    // error text as its title and becomes the list's empty view.
                    View view = LayoutInflater.from(context).inflate(R.layout.empty_layout_search, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_empty_title);
                    tv.setText(error);
                    defListView.setEmptyView(view);
                }
            }

            @Override
            protected void dealError(String error, int errCode) {
                // Code -4 gets the fixed no-results text; every other code keeps its own message,
                // and both go on to the default handling.
                if (errCode == -4) {
                    error = "暂无搜索结果";
                }
                super.dealError(error, errCode);
            }
        }.start();
    }

    public void refreshData(String newKey) {
        // Clearing and notifying first removes the old keyword's rows; key must be set before
        // getData because the thread reads it when it runs.
        adapter.clear();
        adapter.notifyDataSetChanged();
        key = newKey;
        getData();
    }
}
