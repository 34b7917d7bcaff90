/*
 * Shows the current user's notifications as a paged, refreshable list and marks them read when a
 * row is tapped. getData hands a RefreshListThread a background call that fetches one page for the
 * current user and location into the shared adapter. Tapping a row posts a read notice for that
 * user and location. Only when the server reports success does it call headerRefresh to reload the
 * list.
 */
package com.renvora.agent.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvora.agent.adapter.MessageAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.MessageModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class MessageListFragment extends RefreshFragmentExtension {
    private MessageAdapter adapter;
    @Override
    public void onInitData() {
        // Both flags are set before super.onInitData() runs, so any use the superclass setup makes
        // of them sees these values.
        autoRefresh=true;
        setHasTitle(true);
        super.onInitData();
        setMode(3);
        adapter = new MessageAdapter(getActivity());
        setAdapter(adapter);
        getListview().getListview().setDivider(null);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // The tapped position is not used: every row sends the same request, built from the
             // current user id and the location id, which is made a String by joining it to an
             // empty string.
             changeMsgStatus(XFXApplication.getInstance().getUserModel().getUserId(), "" + XFXApplication.getInstance().getLocationId());
            }
        });
    }

    @Override
    protected void getData() {

        // The thread is given the list view, the adapter, the page model and an empty MessageModel
        // that fixes the item type of its callbacks; paging is read from getPageModel() both here
        // and inside the request.
        new RefreshListThread<MessageModel>(getListview(),adapter,getPageModel(),new MessageModel()) {


            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {

                return ServerApis.getInstance().getNotificationList(getPageModel(),"" + XFXApplication.getInstance().getLocationId(),XFXApplication.getInstance().getUserModel().getUserId());
            }

            @Override
            public void onEnd(StdModel stdModel, MessageModel orderModel) {

            }
        }.start();

    }

    private void changeMsgStatus(final String userId, final String cityId){
        new GetObjThreadExtension<MessageModel>(getContext(),new MessageModel()) {


            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().PostReadNotification(userId,cityId);
            }

            @Override
            public void onEnd(StdModel stdModel, boolean isSuccess, MessageModel messageModel) {
                // A failed post leaves the list as it was, so rows only change after the server
                // accepts the read notice.
                if (isSuccess) {
                    headerRefresh();

                }
            }
        }.start();
    }
}
