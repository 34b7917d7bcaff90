/*
 * Announcement list that refreshes automatically and shows the title "动态". A RefreshListThread
 * loads pages of AfficheModel items from the ad-list endpoint for the current location and feeds
 * them into AfficheAdapter.
 */
package com.renvora.agent.ui.fragment;

import com.renvora.agent.R;
import com.renvora.agent.adapter.AfficheAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.AfficheModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 文字：动态
 */
public class AnnouncementFragment extends AnnounceFragmentExtension {

   private AfficheAdapter adapter;
    @Override
    public void onInitData() {
        // These are set before super.onInitData, while the mode, adapter and divider are applied
        // only after the base setup returns.
        autoRefresh = true;
        setHasTitle(true);
        setTitle("动态");
        getTopBar().setLeftIcon(R.drawable.ic_sex_choose);
        super.onInitData();
        setMode(3);
        adapter = new AfficheAdapter(getActivity());
        setAdapter(adapter);
        getListview().getListview().setDivider(null);
    }

    @Override
    protected void getData() {
        new RefreshListThread<AfficheModel>(getListview(), adapter, getPageModel(),
                new AfficheModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                // The location id is turned into text by concatenation with "" before being sent
                // along with the current page model.
                return ServerApis.getInstance().getAdList(getPageModel(),
                        XFXApplication.getInstance().getLocationId() + "");
            }

            @Override
            public void onEnd(StdModel stdModel, AfficheModel afficheModel) {

            }
        }.start();
    }
}
