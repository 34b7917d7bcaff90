/*
 * Shows one place as a marker on a Baidu map centred at zoom 15, and offers routing to it in an
 * installed external map app. The place comes from name, latitude and longitude string extras.
 * Which of the two supported apps are installed is checked once, while the views are set up, and
 * the results are kept in two flags. The top-bar navigate button opens a bottom popup, and its two
 * buttons read those flags to either build a deep link for the chosen app or show a not-installed
 * toast. The map view's resume, pause and destroy are forwarded from the activity's lifecycle.
 */
package com.renvora.agent.ui.activity.house;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.caldador.core.view.core.BaseActivity;

/**
 * 地图位置
 */
public class LocationMapActivity extends BaseActivity {
    private MapView mMapView = null;
    // 定位相关
    private BaiduMap mBaiduMap;
    private String houseName, latitude, longitude;
    private LatLng latLng;
    private OverlayOptions overlayOptions;
    private Marker marker;
    private TextView btnBaidu, btnGaode, btnCancel;
    private View popView;
    //百度地图是否已安装
    private boolean baidu = false;
    //高德地图是否已安装
    private boolean gaode = false;
    private PopupWindow popwWindow;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_map);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onInitView() {
        mMapView = (MapView) findViewById(R.id.bd_map);

        //初始化地图导航
        initNav();

        SDKInitializer.initialize(getApplicationContext());
        // 去除百度地图Logo
        int count = mMapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls || child instanceof ImageView) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        mBaiduMap = mMapView.getMap();
        // 右上角导航按钮
        topbar.setRightText("导航");
    }

    @Override
    protected void onInitData() {
        houseName = getIntent().getStringExtra("name");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        // Both extras must be decimal strings; parseDouble throws on a missing or malformed value,
        // before any marker is added.
        latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_loc);
        overlayOptions = new MarkerOptions().position
                (latLng).icon(bitmapDescriptor);

        // The marker uses the ic_loc drawable, and the camera is then moved so this point is
        // centred at zoom level 15.
        marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(15f)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);

        topbar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every press, so its views and listeners are created
                // afresh each time.
                initPopWidows();
            }
        });
    }

    /**
     * 高德地图导航
     *
     * @param dlat  终点纬度
     * @param dlon  终点经度
     * @param dname 终点名称
     */
    private void LaunchGaoDe(String dlat, String dlon, String dname) {
        try {
            // Builds an androidamap navi URI to the given point and sends it only to the
            // com.autonavi.minimap package; any failure, such as no activity handling it, is
            // caught and shown as a toast.
            Intent intent = new Intent("android.intent.action.VIEW");
            // dname is encoded, so URI-reserved characters such as '&' stay part of the name.
            Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname"
                    + "&poiname="
                    + Uri.encode(dname)
                    + "&poiid=BGVIS"
                    + "&lat="
                    + dlat
                    + "&lon="
                    + dlon
                    + "&dev=1&style=2");
            intent.setPackage("com.autonavi.minimap");
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            showToast("高德导航启动失败");
        }
    }


    /**
     * 百度地图导航
     *
     * @param dlat     终点纬度
     * @param dlon     终点经度
     * @param startloc 起点
     * @param endloc   终点
     * @param city     起点和终点所处的城市
     */
    private void launchBaiDu(String dlat, String dlon, String startloc, String endloc,
                             String city) {
        // The origin is the device position stored in the application, not startloc; the
        // destination name is URI-encoded, the route mode is transit, and city goes into the
        // region parameter.
        try {
            Log.d("zzzz", "intent://map/direction?origin=latlng:"
                    + XFXApplication.getInstance().getLatitude() + ","
                    + XFXApplication.getInstance().getLongitude() + "|name:我的位置&destination=latlng:"
                    + dlat
                    + ","
                    + dlon
                    + "|name:"
                    + Uri.encode(endloc)
                    + "&mode=transit&region="
                    + city
                    + "&src=xfx"
                    + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

            // Intent.getIntent parses the intent: URI, whose trailing #Intent section sets the
            // bdapp scheme and the com.baidu.BaiduMap package; a parse error or a missing handler
            // lands in the catch below.
            Intent intent = Intent
                    .getIntent("intent://map/direction?origin=latlng:"
                            + XFXApplication.getInstance().getLatitude() + ","
                            + XFXApplication.getInstance().getLongitude()
                            + "|name:我的位置&destination=latlng:"
                            + dlat
                            + ","
                            + dlon
                            + "|name:"
                            + Uri.encode(endloc)
                            + "&mode=transit&region="
                            + city
                            + "&src=xfx"
                            + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("百度导航启动失败");
        }
    }

    /**
     * 选择地图
     */
    private void initPopWidows() {
//设置contentView
        popView = LayoutInflater.from(this).inflate(R.layout.select_map_dialog, null);
        popwWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup, together with the outside-touchable and focusable flags.
        popwWindow.setBackgroundDrawable(new BitmapDrawable());
        popwWindow.setOutsideTouchable(true);
        popwWindow.setFocusable(true);
        btnBaidu = (TextView) popView.findViewById(R.id.btnbaidu);
        btnGaode = (TextView) popView.findViewById(R.id.btngaode);
        btnCancel = (TextView) popView.findViewById(R.id.btnCancel);
        btnBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baidu) {
                    // Both navigation buttons pass the raw extra strings, so the route ends at the
                    // same coordinates as the marker.
                    launchBaiDu(String.valueOf(latitude), String.valueOf(longitude)
                            , "当前位置", houseName, "南京");
                } else {
                    showToast("您尚未安装百度导航");
                }
            }
        });
        btnGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gaode) {
                    LaunchGaoDe(String.valueOf(latitude), String.valueOf(longitude),
                            houseName);
                } else {
                    showToast("您尚未安装高德地图");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popwWindow.isShowing()) {
                    popwWindow.dismiss();
                }
            }
        });
        // 显示window
//设置window显示位置
        popwWindow.showAtLocation(topbar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 判断高德地图和百度导航地图是否已安装
     */
    private void initNav() {
        // Each result decides whether its popup button launches that app or shows a not-installed
        // toast.
        baidu = checkApkExist("com.baidu.BaiduMap");
        gaode = checkApkExist("com.autonavi.minimap");
    }

    /**
     * 根据包名检查该app是否安装
     *
     * @param packageName 包名
     * @return 是否已安装
     */
    private boolean checkApkExist(String packageName) {
        boolean isInstall = false;
        if (!TextUtils.isEmpty(packageName)) {
            //检查该地图是否安装
            try {
                // getApplicationInfo throws when the package is unknown, so reaching the next line
                // means installed; GET_UNINSTALLED_PACKAGES also counts apps uninstalled with
                // their data kept. An empty or null name returns false without a lookup.
                getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                isInstall = true;
            } catch (Exception e) {
                isInstall = false;
            }
        }
        return isInstall;
    }

}
