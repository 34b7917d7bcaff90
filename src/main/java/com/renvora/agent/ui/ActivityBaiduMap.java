/*
 * Shows one location on a map. The caller passes a position text and float latitude and longitude
 * in a Bundle. The map is centred there at zoom 16 and a single marker is placed on it. Tapping
 * that marker opens an info window holding a button with the position text, and tapping the button
 * hides the window. The activity's resume, pause and destroy calls are passed on to the MapView.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;

public class ActivityBaiduMap extends  BaseTabActivity {

	private MapView mMapView;
	private BaiduMap mbaiduMap;
	private float latitude=0;
	private float longitude=0;
	private Button button;
	private InfoWindow mInfoWindow;
	private Marker marker;
	private String postion;
	/**
	 * Expected extras are "postion", "latitude" and "longitude". A null bundle starts the screen
	 * with no extras.
	 */
	public static void toHere(Activity activity,Bundle bundle){
		Intent mIntent = new Intent(activity, ActivityBaiduMap.class);
		if(bundle!=null){
			mIntent.putExtras(bundle);
		}
		activity.startActivity(mIntent);
		
	}
	
	
	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_baidu_map;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// This one Button is reused as the info window content on every marker tap.
		button = new Button(getApplicationContext());
		mMapView = (MapView)findViewById(R.id.bmapView);
		mbaiduMap = mMapView.getMap();

	}
	@Override
	protected void afterViews() {
		super.afterViews();
		setTitle("详细位置");
		llRight.removeAllViews();
		Bundle mBundle = getIntent().getExtras();
		// Without extras an empty Bundle is used. getFloat then returns 0 for both coordinates, so
		// the map centres on 0,0 and postion stays null.
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		postion = mBundle.getString("postion");
		latitude = mBundle.getFloat("latitude");
		longitude = mBundle.getFloat("longitude");
		initSetCentrePosition(latitude,longitude);	
		initOverlay(latitude,longitude);
		mbaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
		
		mbaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker arg0) {
				 button.setBackgroundResource(R.drawable.popup);  
				
				 // Only the marker added by initOverlay opens the window. True is returned in
				 // every case, which marks the click as consumed.
				 if (arg0 == marker) {    
		                button.setText(postion);   
		                button.setOnClickListener(new View.OnClickListener() {    
		                    @Override    
		                    public void onClick(View v) {    
		                    	mbaiduMap.hideInfoWindow();  
		                    }    
		                });    
		                LatLng ll = marker.getPosition();    
		                mInfoWindow = new InfoWindow(button, ll, -47);    
		                mbaiduMap.showInfoWindow(mInfoWindow);   
				 }
		            return true;  
			}
		});
	}
	
	@Override
	protected void onClickLeft(View paramView) {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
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
	
	private void initSetCentrePosition(float latitude,float longitude){
		LatLng cenpt = new LatLng(latitude,longitude);
		 MapStatus mMapStatus = new MapStatus.Builder()
         .target(cenpt)
         .zoom(16)
         .build();
		 MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		 mbaiduMap.setMapStatus(mMapStatusUpdate);
	}
	
	private void  initOverlay(float latitude,float longitude){
		LatLng mlatLng = new LatLng(latitude,longitude);
		// The marker uses the icon_gcoding drawable at zIndex 9 and cannot be dragged. The
		// returned overlay is kept in marker so the click listener can compare taps against it.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		OverlayOptions options = new MarkerOptions().position(mlatLng).icon(bitmap).zIndex(9).draggable(false);
		marker = (Marker) mbaiduMap.addOverlay(options); 
	}
}
