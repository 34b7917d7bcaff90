/*
 * A pick-list of property blocks for the current location. The list is fetched in a background
 * GetListThread when data is initialized. Tapping a row returns blockName and blockId with result
 * code 100 and closes the screen, which is what AddReportCustomerActivity waits for under request
 * code 1.
 */
package com.renvora.agent.ui.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.AdvisedHouseAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.AdvisedHouseModel;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AdvisedHouseListActivity extends BaseActivity {
	private AdvisedHouseAdapter adapter;
	private ListView lv_advised_house;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_advised_house_list);
	}

	@Override
	protected void onInitView() {
		lv_advised_house=(ListView) findViewById(R.id.lv_advised_house);
	}

	@Override
	protected void onInitData() {
		getHouseList();
	}
	
	private void getHouseList() {
		new GetListThread<AdvisedHouseModel>(this, new AdvisedHouseModel(),
				getLoadingDialog()) {

			@Override
			public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException, ReflectException {
				// The location id from the application object is sent as a string.
				return ServerApis.getInstance().GetzaishouBlock(XFXApplication.getInstance().getLocationId()+"");
			}
			
			@Override
			public void onEnd(StdModel stdModel, final List<AdvisedHouseModel> data) {
				// The adapter and click listener are only set when data arrives; with null data
				// the list stays empty and no rows can be picked.
				if (data != null) {
					adapter=new AdvisedHouseAdapter(AdvisedHouseListActivity.this,data);
					lv_advised_house.setAdapter(adapter);
					lv_advised_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(AdvisedHouseListActivity.this,AddReportCustomerActivity.class);
							intent.putExtra("blockName",data.get(position).getBlockName());
							// The id is turned into a String with +"", since the receiver reads it
							// with getStringExtra, which returns null for an extra of another
							// type.
							intent.putExtra("blockId",data.get(position).getBlockId()+"");
							// Result code 100 matches the check in AddReportCustomerActivity; only
							// the extras are read there, so the intent's target class has no
							// effect.
							setResult(100, intent);
							finish();
						}
					});
				}
			}
		}.start();
	}
	

}
