/*
 * Lets the user pick a working city from the server's list of open cities, or detect the current
 * city again, and stores the choice as the app-wide location id and name. The stored city is shown
 * on start, and a relocate link appears when it is empty. The city list loads on a background
 * thread. Its adapter is shared with the location listener, which stores a located city only after
 * the list has arrived and only if the list contains that name. Tapping a row stores that row's
 * city and closes the screen, first opening the main screen when the launching intent carries flag
 * "0".
 */
package com.renvora.agent.ui.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.adapter.SortCityAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.SortModel;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 选择城市
 */
public class ChooseCityActivity extends BaseActivity {

    private ListView lv_country;
    private SortCityAdapter sortCityAdapter;
    private TextView tv_city;
    private TextView tv_location_again;
    /**
     * Created on the first relocate tap and replaced on each later one; it is null until then, so
     * onDestroy checks it before stopping.
     */
    private LocationClient mLocClient;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_city);
    }

    @Override
    protected void onInitView() {
        lv_country = (ListView) findViewById(R.id.lv_country);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_location_again = (TextView) findViewById(R.id.tv_location_again);
    }
    @Override
    protected void onInitData() {
        tv_city.setText(XFXApplication.getInstance().getLocation());

        // An empty stored city means no location is known yet, so the user is offered a way to
        // locate again.
        if (tv_city.getText().equals("")){
            tv_location_again.setVisibility(View.VISIBLE);
        }else {
            tv_location_again.setVisibility(View.GONE);
        }
        getCities();
        tv_location_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new LocationClient is built and started on every tap of the relocate link; the
                // previous one is stopped and unregistered first.
                if (mLocClient != null) {
                    mLocClient.unRegisterLocationListener(myListener);
                    mLocClient.stop();
                }
                mLocClient = new LocationClient(ChooseCityActivity.this);
                mLocClient.registerLocationListener(myListener);
                LocationClientOption option = new LocationClientOption();

                option.setOpenGps(true);// 打开gps
                option.setCoorType("bd09ll"); // 设置坐标类型
                option.setScanSpan(300);
                // Address results are requested because the listener reads only the city name from
                // each result.
                option.setIsNeedAddress(true);
                option.setAddrType("all");
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

                mLocClient.setLocOption(option);
                mLocClient.start();
                // Shows the stored city at tap time; the listener below shows the located one.
                tv_city.setText(XFXApplication.getInstance().getLocation());
            }
        });

    }
    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 声明定位回调监听器
     */
    private BDLocationListener myListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null result leaves the stored city unchanged. A located city that is in the open
            // list is stored with its id, so the id and name stay a matching pair.
            if (bdLocation != null) {
                // The null check covers results that arrive before the city list has loaded; then
                // the name is displayed but nothing is stored. Example: a result for 南京 that
                // matches row 2 stores row 2's id together with 南京.
                for (int i = 0; sortCityAdapter != null && i < sortCityAdapter.getCount(); i++) {
                    if (sortCityAdapter.getItem(i).getCityName().equals(bdLocation.getCity())) {
                        XFXApplication.getInstance().setLocationId(sortCityAdapter.getItem(i).getCityId());
                        XFXApplication.getInstance().setLocation(bdLocation.getCity());
                    }
                }
                // The label always shows the located city, even one missing from the open list, so
                // it can differ from the stored location.
                tv_city.setText(bdLocation.getCity());
            }
        }

    };
    private void getCities() {
        // Fetches the open-city list off the UI thread while the loading dialog shows; onEnd then
        // receives the parsed SortModel list.
        new GetListThread<SortModel>(this, new SortModel(), getLoadingDialog()) {
            @Override
            public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException,
                    NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().searchOpenCity();
            }

            @Override
            public void onEnd(StdModel stdModel, final List<SortModel> data) {
                // A null list leaves the view empty and the adapter null, so later location
                // results store nothing.
                if (data != null){
                    sortCityAdapter = new SortCityAdapter(ChooseCityActivity.this,data);
                    lv_country.setAdapter(sortCityAdapter);

                    //listview每个item点击事件
                    lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Both branches store the tapped city's id and name; flag "0" also
                            // opens the main screen before finishing, while any other or missing
                            // flag just finishes and returns to the caller.
                            if(getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("0")){
                                XFXApplication.getInstance().setLocationId(data.get(position).getCityId());
                                XFXApplication.getInstance().setLocation(data.get(position).getCityName());
                                startActivity(new Intent(ChooseCityActivity.this, MainActivity.class));
                                finish();
                            }else {
                                XFXApplication.getInstance().setLocationId(data.get(position).getCityId());
                                XFXApplication.getInstance().setLocation(data.get(position).getCityName());
                                finish();
                            }
                        }
                    });
                }
            }
        }.start();
    }

}
