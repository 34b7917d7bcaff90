/*
 * List of the agent's reported customers, with a search box, a message icon on the left and an add
 * button on the right. The left icon switches to its unread form when the application's unread
 * customer-news count is a positive number. Pages come from the recommendation-list endpoint for
 * the logged-in user and current location. The list is reloaded from the header on every resume,
 * so returning from the add or detail screens refreshes it.
 */
package com.renvora.agent.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.AdvisedBlocksAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.AdvisedBlocksModel;
import com.renvora.agent.ui.activity.client.AddReportCustomerActivity;
import com.renvora.agent.ui.activity.client.ClientDetailActivity;
import com.renvora.agent.ui.activity.client.MessageListActivity;
import com.renvora.agent.ui.activity.client.SearchClientActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 文字：经纪人端客户列表
 */
public class ClientFragment extends ClientRefreshFragmentExtension {
    private AdvisedBlocksAdapter adapter;

    @Override
    public void onInitData() {
        autoRefresh = true;
        setHasTitle(true);
        setTitle("报备客户");
        super.onInitData();
        //报备新房客户未读消息
        if(!TextUtils.isEmpty(XFXApplication.getInstance().getUserCustNewsNum())
                &&Integer.parseInt(XFXApplication.getInstance().getUserCustNewsNum()) > 0){
            // Reached only when the unread-count string is non-empty and parses above zero. For
            // example, "3" shows this icon, while "0" or an empty count falls through to the
            // no-message icon.
            getTopBar().setLeftIcon(R.drawable.ic_message);
        }else{
            getTopBar().setLeftIcon(R.drawable.ic_no_message);
        }
        getTopBar().setRightIcon(R.drawable.ic_add);
        getTopBar().setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddReportCustomerActivity.class);
                startActivity(intent);
            }
        });
        getTopBar().setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MessageListActivity.class));
            }
        });
        // The adapter is created after the base setup, and the item click and getData both read
        // from it.
        adapter = new AdvisedBlocksAdapter(getActivity());
        setAdapter(adapter);
        getListview().getListview().setDivider(null);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdvisedBlocksModel blocksModel= (AdvisedBlocksModel) adapter.getItem(position);
                // Rows whose customer id is 0 do not open anything. Any other id is passed to the
                // detail screen as a string under "cId".
                if( blocksModel.getCId() != 0){
                    Intent intent = new Intent(getActivity(), ClientDetailActivity.class);
                    intent.putExtra("cId",""+((AdvisedBlocksModel)adapter.getItem(position)).getCId());
                    startActivity(intent);
                }
            }
        });

        getTextViewSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SearchClientActivity.class));
            }
        });
    }

    @Override
    protected void getData() {
        new RefreshListThread<AdvisedBlocksModel>(getListview(), adapter, getPageModel(),
                new AdvisedBlocksModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                // Sends the user id, the page, the location id, an empty string and "0".
                // getUserModel() is dereferenced directly, so a logged-in user is required.
                return ServerApis.getInstance().getUserRecmdList(XFXApplication.getInstance().
                                getUserModel().getUserId() + "", getPageModel(),
                            XFXApplication.getInstance().getLocationId()+"","","0");
            }

            @Override
            public void onEnd(StdModel stdModel, AdvisedBlocksModel advisedBlocksModel) {

            }
        }.start();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Running a header refresh on every resume keeps the list current after a customer is
        // added or viewed on another screen.
        headerRefresh();
    }
}
