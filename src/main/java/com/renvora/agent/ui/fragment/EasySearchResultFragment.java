/*
 * Shows search results for a key, taken first from the "key" argument and later from refreshData.
 * getData starts a RefreshListThread that sends the location id and the key to the search call and
 * fills HistoryAdapter, using a search-specific empty view and error text. refreshData empties the
 * adapter, stores the new key and loads again.
 */
package com.renvora.agent.ui.fragment;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.databinding.ListItemSearchNameBinding;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.EasySearchModel;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.RefreshListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class EasySearchResultFragment extends RefreshFragmentExtension {

	HistoryAdapter historyAdapter;
	String key;

	@Override
	public void onInitData() {
		autoRefresh = true;
		super.onInitData();
		setMode(-1);
		historyAdapter=new HistoryAdapter();
		setAdapter(historyAdapter);
		// Requires an arguments bundle. The key is null when no "key" entry exists.
		key=(String)getArguments().get("key");
	}

	public void refreshData(String key){
		// Old rows are cleared and redrawn before the new load. The key is stored before getData()
		// because the background call reads this field.
		historyAdapter.clear();
		historyAdapter.notifyDataSetChanged();
		this.key=key;
		getData();
	}

	@Override
	protected void getData() {
		new RefreshListThread<EasySearchModel>(getListview(),historyAdapter,getPageModel(),new EasySearchModel()) {
			@Override
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				// Turns off the thread's error, message and exception toasts for this search.
				showErrorToast=false;showMsg=false;showExceptionTost=false;
				return ServerApis.getInstance().search(XFXApplication.getInstance().getLocationId()+"",key);
			}

			@Override
			public void onEnd(StdModel stdModel, EasySearchModel easySearchModel) {

			}

			@Override
			public void setEmptyView(String title, int errorType) {

				if(defListView!=null){
					// Does nothing when the thread has no list view. Otherwise it shows the search
					// empty layout with the given title.
					View emptyView= LayoutInflater.from(context).inflate(R.layout.empty_layout_search,null);
					TextView tv=(TextView)emptyView.findViewById(R.id.tv_empty_title);
					tv.setText(title);
					defListView.setEmptyView(emptyView);
				}
			}

			@Override
			protected void dealError(String errorMsg, int errorType) {

				// An errorType of -4 is shown as a fixed no-results text, and every other type
				// keeps its own message.
				super.dealError(errorType==-4?"暂无搜索结果":errorMsg, errorType);

			}
		}.start();
	}


	public class HistoryAdapter extends BaseListAdapter<EasySearchModel>{

		public HistoryAdapter() {
			super(EasySearchResultFragment.this.getActivity());
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when none is recycled. The binding is fetched on each call
			// and given the item at position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item_search_name, null);
			}

			ListItemSearchNameBinding binding = DataBindingUtil.bind(convertView);
			binding.setSearchModel((EasySearchModel)getItem(position));
			return convertView;
		}
	}

}
