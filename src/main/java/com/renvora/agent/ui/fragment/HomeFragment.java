/*
 * Shows the home block list with two filters, district and property type, each offered by two tab
 * bars: one in the list's filter header and a copy in the bar that the base class shows once the
 * carousel scrolls away. Selecting a tab opens a full-screen drop-down whose entries are fetched
 * from the server. Tapping an entry relabels the tab, stores the pick in disId or property, copies
 * both values into filterModel and calls headerRefresh. getData then sends filterModel, the app's
 * location id and the shared page model with each block-list request. onResume wipes all filter
 * state and reloads.
 */
package com.renvora.agent.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvora.agent.R;
import com.renvora.agent.adapter.FilterDistricDataAdapter;
import com.renvora.agent.adapter.FilterPropertyDataAdapter;
import com.renvora.agent.adapter.HouseAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.FilterDistricModel;
import com.renvora.agent.model.FilterPropertyModel;
import com.renvora.agent.model.HouseModel;
import com.renvora.agent.ui.activity.house.BlockDetailActivity;
import com.renvora.agent.ui.view.FilterLayout;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.thread.RefreshListThread1;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 首页
 *
 * @Name com.renvora.agent.ui.fragment
 */

public class HomeFragment extends HomeRefreshFragmentExtension {
    /**
     * List adapter handed to the base class and to every RefreshListThread1 that getData starts.
     */
    private HouseAdapter adapter;
    /**
     * filterLayout sits in the list's filter header and filterLayout1 in the floating bar; both
     * open the same popups, but picks are written only to filterLayout's labels.
     */
    private FilterLayout filterLayout, filterLayout1;
    /**
     * Replaced by each showPopUp call, so dismiss calls and item clicks act on the most recently
     * opened popup.
     */
    private PopupWindow popupWindow;
    private FilterDistricDataAdapter districDataAdapter;
    private FilterPropertyDataAdapter propertyDataAdapter;
    /**
     * Last picked district id, 0 when none; copied into filterModel along with property whenever
     * either filter changes.
     */
    private int disId;//区域id
    private String property;//物业类型
    /**
     * Holds the filters that getData sends with each block-list request. The disId and property
     * fields keep the last picks until the next resume, so choosing one filter resends the other.
     */
    private FilterModel filterModel;
    private String cityId;//城市ID
    private LinearLayout ll;

    @Override
    public void onInitData() {
        // Created here because getData and both filter callbacks read it; its property stays null
        // until onResume or a property pick sets it.
        filterModel = new FilterModel();
        filterLayout = (FilterLayout) getHeader().findViewById(R.id.filter_layout);
        ll = (LinearLayout) getLL();
        // The floating bar is found in the container returned by getLL, not in the header.
        filterLayout1 = (FilterLayout) ll.findViewById(R.id.filter_layout_header);
        // Read by the base class's onInitListView to decide whether to start the first header
        // refresh.
        autoRefresh = true;
        adapter = new HouseAdapter(getActivity());
        setAdapter(adapter);
        // Removes the list's divider lines.
        getListview().getListview().setDivider(null);
        // Shows the app's current location name in the top bar.
        getTvLocation().setText(XFXApplication.getInstance().getLocation());
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BlockDetailActivity.class);
                // The position counts the list's two headers, so the row is read through the list.
                // The block id is sent as a string extra, built by concatenating it with "".
                intent.putExtra("blockId", "" + ((HouseModel) parent.getItemAtPosition(position)).getBlockId());
                startActivity(intent);
            }
        });
        filterLayout.setOnTabSelectListener(new FilterLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(@Nullable View view, boolean select, int pos) {
                if (select) {
                    if (pos == 0) {
                        showPopUp(filterLayout, 0);
                    } else {
                        showPopUp(filterLayout, 1);
                    }
                } else {
                    popupWindow.dismiss();
                }

                Log.d("zz", pos + "");
            }
        });
        filterLayout1.setOnTabSelectListener(new FilterLayout.OnTabSelectListener() {
            // Same handling as the header bar, except that the popup is anchored below the
            // floating bar.
            @Override
            public void onTabSelected(@Nullable View view, boolean select, int pos) {
                if (select) {
                    if (pos == 0) {
                        showPopUp(filterLayout1, 0);
                    } else {
                        showPopUp(filterLayout1, 1);
                    }
                } else {
                    popupWindow.dismiss();
                }
                Log.d("zz", pos + "");
            }
        });

    }

    @Override
    protected void getData() {
        // The page model is given both to the thread and to getBlockList, so header and footer
        // refreshes share its isRefresh flag.
        new RefreshListThread1<HouseModel>(getListview(), adapter, getPageModel(), new HouseModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                // Ids are sent as strings, so an unset district goes out as "0".
                return ServerApis.getInstance().getBlockList(getPageModel(), XFXApplication.getInstance().getLocationId() + "", filterModel.getDisId() + "", filterModel.getProperty());
            }

            @Override
            public void onEnd(StdModel stdModel, HouseModel data) {

            }
        }.start();

    }

    /**
     * Builds a new popup each time it is called, shows it below v, then starts the request that
     * fills its list, so the list stays empty until the request ends.
     */
    private void showPopUp(View v, final int position) {
        View layout = View.inflate(getContext(), R.layout.layout_popup_window, null);
        ListView lv_filter = (ListView) layout.findViewById(R.id.lv_filter);
        lv_filter.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // Width and height both match the parent, so the popup covers the area below the anchor.
        popupWindow = new PopupWindow(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //点击外部是否关闭
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAsDropDown(v);
        // position picks the data source: 0 loads districts and any other value loads property
        // types.
        if (position == 0) {
            getDistrictList(lv_filter);
        } else {
            getPropertyList(lv_filter);
        }
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    flag = true;
                }
                return flag;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterLayout.callcelAll();
                filterLayout1.callcelAll();
            }
        });
    }

    /**
     * 区域列表
     */
    private void getDistrictList(final ListView lv_filter) {
        new GetListThread<FilterDistricModel>(getContext(), new FilterDistricModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException, ReflectException {
                //如果没有定位，cityId=173,否则就请求定位城市的id
                return XFXApplication.getInstance().getLocationId() == 0
                        ? ServerApis.getInstance().getDistrictList("173")
                        : ServerApis.getInstance().getDistrictList(XFXApplication.getInstance().getLocationId() + "");
            }

            @Override
            public void onEnd(StdModel stdModel, final List<FilterDistricModel> data) {
                // On a null result the popup stays open with an empty list.
                if (data != null) {
                    districDataAdapter = new FilterDistricDataAdapter(getContext(), data);
                    lv_filter.setAdapter(districDataAdapter);
                    lv_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The "全部" entry restores the default "区域" label; any other entry
                            // shows its own name on tab 0.
                            if (data.get(position).getDisName().equals("全部"))
                                filterLayout.setText("区域", "区域", 0);
                            else
                                filterLayout.setText(data.get(position).getDisName(), "区域", 0);
                            filterLayout.callcelAll();
                            popupWindow.dismiss();
                            // The row's id is stored even for "全部", and the last property pick is
                            // sent with it.
                            disId = data.get(position).getDisId();

                            /**
                             * 请求网络，传递参数
                             */
                            filterModel.setDisId(disId);
                            filterModel.setProperty(property);
                            // Reloads the block list and the carousel with the new filters.
                            headerRefresh();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 物业类型列表
     */

    private void getPropertyList(final ListView lv_filter) {
        new GetListThread<FilterPropertyModel>(getContext(), new FilterPropertyModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException, ReflectException {
                // Unlike the district list, this request has no fallback city when the location id
                // is 0.
                return ServerApis.getInstance().getPropertyList(XFXApplication.getInstance().getLocationId() + "");
            }

            @Override
            public void onEnd(StdModel stdModel, final List<FilterPropertyModel> data) {
                if (data != null) {
                    propertyDataAdapter = new FilterPropertyDataAdapter(getContext(), data);
                    lv_filter.setAdapter(propertyDataAdapter);
                    lv_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same labelling rule as the district list, but on tab 1 with the
                            // default "物业类型".
                            if (data.get(position).getProperty().equals("全部"))
                                filterLayout.setText("物业类型", "物业类型", 1);
                            else
                                filterLayout.setText(data.get(position).getProperty(), "物业类型", 1);
                            filterLayout.callcelAll();
                            popupWindow.dismiss();
                            property = data.get(position).getProperty();
                            // "全部" is stored as an empty string, so the request carries an empty
                            // property filter.
                            if (property.equals("全部"))
                                property = "";
                            /**
                             * 请求网络，传递参数
                             */
                            filterModel.setDisId(disId);
                            filterModel.setProperty(property);
                            headerRefresh();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the location name so the top bar matches the app's current location.
        getTvLocation().setText(XFXApplication.getInstance().getLocation());
        // Every resume clears the request filters, resets both tab labels and reloads. Picks made
        // before leaving the screen are kept neither in filterModel nor in disId and property.
        disId = 0;
        property = "";
        filterModel.setDisId(0);
        filterModel.setProperty("");
        filterLayout.setText("区域", "区域", 0);
        filterLayout.setText("物业类型", "物业类型", 1);
        headerRefresh();
    }

    /**
     * Plain holder for the two request filters; getData reads it, and both filter pickers and
     * onResume write it.
     */
    public static class FilterModel {
        private int disId;
        private String property;

        public int getDisId() {
            return disId;
        }

        public void setDisId(int disId) {
            this.disId = disId;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }
    }
}
