/*
 * Loads the current user's MyShopAgentModel records for the current location in the background and
 * shows them in a list. A search entry opens a full-screen popup whose text box filters those
 * records by agent name. The loaded list is kept in data1, and the popup reads it on every
 * keystroke, so a search shows results only once the load has finished. An intent extra "flag"
 * equal to "1" turns the screen into a customer list with search hidden.
 */
package com.renvora.agent.ui.activity.mine;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.MyShopAgentAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.MyShopAgentModel;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.base.vo.BaseTextWatcher;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 我的业务
 */

public class MyShopAgentActivity extends BaseActivity {

    private ListView lv_shop_agent;
    private MyShopAgentAdapter adapter;
    /**
     * Holds the list from the last non-null server answer. The search always filters this list,
     * and it stays empty until the first load returns, so an early search finds nothing.
     */
    private List<MyShopAgentModel> data1;
    /**
     * Result list reused by the popup, which builds its adapter on this list. It is cleared and
     * refilled for each non-empty key, so the popup shows only the latest matches.
     */
    private List<MyShopAgentModel> searchData;
    private PopupWindow popupWindow;
    private TextView tv_search;


    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_shop_agent);
    }

    @Override
    protected void onInitView() {
        lv_shop_agent = (ListView) findViewById(R.id.lv_shop_agent);
        tv_search = (TextView) findViewById(R.id.tv_search);
    }

    @Override
    protected void onInitData() {
        data1 = new ArrayList<>();
        searchData = new ArrayList<>();
        getShopAgent();
        // The list request starts first, whatever the flag. An extra equal to "1" retitles the bar
        // and hides search; any other value, or no extra, keeps search visible.
        if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("1")) {
            topbar.setTitle("我的客户");
            tv_search.setVisibility(View.GONE);
        } else {
            tv_search.setVisibility(View.VISIBLE);
        }

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(tv_search);
            }
        });
    }

    /**
     * Fetches the list off the main thread using the user id and the location id turned into a
     * string. A null answer leaves data1 and the current adapter as they were.
     */
    private void getShopAgent() {
        new GetListThread<MyShopAgentModel>(this, new MyShopAgentModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().
                        getUserList(XFXApplication.getInstance().getUserModel().getUserId(), XFXApplication.getInstance().getLocationId() + "");
            }

            @Override
            public void onEnd(StdModel stdModel, List<MyShopAgentModel> data) {
                if (data != null) {
                    data1 = data;
                    adapter = new MyShopAgentAdapter(MyShopAgentActivity.this, data);
                    lv_shop_agent.setAdapter(adapter);
                }
            }
        }.start();
    }

    /**
     * Builds a new popup on every tap and pins it to the top of the window. Being focusable, with
     * a background drawable set, lets a back press or an outside touch dismiss it on older
     * platform versions.
     */
    private void showPopUp(View v) {

        View layout = View.inflate(this, R.layout.layout_search_popup_window, null);
        final ListView lv_filter = (ListView) layout.findViewById(R.id.lv_filter);
        final EditText input_name = (EditText) layout.findViewById(R.id.input_search);

        lv_filter.setBackgroundColor(getResources().getColor(R.color.white));
        popupWindow = new PopupWindow(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);

        input_name.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank key does nothing, so clearing the box leaves the last matches
                // on screen.
                String key = input_name.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    // results of the previous key are dropped
                    searchData.clear();
                    // A record is added once as soon as any of its agents' names contains the key,
                    // and the break keeps it from being added twice. For example, with key "an"
                    // and agents "Dan" and "Ann", the record is added through "Dan"; "Ann" would
                    // not match, because contains is case-sensitive.
                    for (int i = 0; i < data1.size(); i++) {
                        for (int j = 0; j < data1.get(i).getCsAgents().size(); j++) {
                            if (data1.get(i).getCsAgents().get(j).getCsAgentName().contains(key)) {
                                searchData.add(data1.get(i));
                                break;
                            }
                        }

                    }
                    // Each keystroke gets a fresh adapter for the popup list. The main list's
                    // adapter is only notified, because its data did not change.
                    MyShopAgentAdapter myShopAgentAdapter = new MyShopAgentAdapter(MyShopAgentActivity.this, searchData);
                    lv_filter.setAdapter(myShopAgentAdapter);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }
}
