/*
 * Fetches commission records page by page through WebApi, using the current page index and type.
 * Tapping a record opens a detail screen and passes the record's type, its id and a fixed source
 * value of "1".
 */
package com.renvora.agent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.agent.bean.BonusInfoModel;
import com.renvora.agent.ui.BonusDetailActivity;
import com.renvora.agent.webapi.WebApi;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class YongJinListFragment extends BounusListFragment {
	@Override
	public StdModel getObj() throws ClientProtocolException, IOException, NetWorkException, ReflectException, JSONException {
		return WebApi.getInstance().getCommissionList(page.index, type);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read through the list, whatever header rows it holds. The row at count + 2
		// triggers load-more instead of opening details.
		if(baseListAdapter!=null&&position == baseListAdapter.getCount() + 2){
			toGetMoreDataFromNet();
		}else{
			Intent intent = new Intent(getActivity(),
					BonusDetailActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("source", "1");
			// The tapped row is cast to BonusInfoModel, so every row except the load-more position
			// must hold one.
			intent.putExtra("id", ((BonusInfoModel) parent.getItemAtPosition(position)).getId());
			startActivity(intent);
		}
	}
}
