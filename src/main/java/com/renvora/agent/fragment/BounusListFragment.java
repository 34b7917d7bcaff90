/*
 * Shows a paged list of bonus records of one type, loaded through WebApi.getBonusList on a
 * GetObjThread rather than by URL; the type is taken from the fragment arguments. The three
 * loaders share getObj, which sends the current page.index and type, and the full refresh also
 * copies the unsettled and settled totals into a hosting MyCommsionActivityWithCore.
 * onResumeAction reloads once when the shared refresh flag in SysSpManager is set and then clears
 * it. Rows bind name, block, amount and settle date, and a tap opens BonusDetailActivity with the
 * type and record id.
 */
package com.renvora.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.BonusInfoModel;
import com.renvora.agent.bean.BonusModel;
import com.renvora.agent.fragment.base.BaseListFragment;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.ui.BonusDetailActivity;
import com.renvora.agent.ui.MyCommsionActivityWithCore;
import com.renvora.agent.webapi.WebApi;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.thread.GetObjThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class BounusListFragment extends BaseListFragment<BonusInfoModel> {
	protected String type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// type must be read before the view is built, because getObj, row binding and the detail
		// intent all use it; the fragment has to be created with an arguments Bundle holding
		// "type".
		type = getArguments().getString("type");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void afterViews() {
		super.afterViews();
		if( ptrListView!=null ){
			//用代码设置分割线颜色和高度
			ptrListView.getRefreshableView().setDivider( getResources().getDrawable(R.color.divider_color) );
			// Divider height is in pixels, so this draws a one-pixel line.
			ptrListView.getRefreshableView().setDividerHeight(1);
		}
	}

	@Override
	public void toGetRefreshDataFromNet() {
		// Full refresh runs getObj in the thread's background step and updates the list in onEnd;
		// the totals are written only when the host activity is a MyCommsionActivityWithCore.
		new GetObjThread<BonusModel>(getActivity(), new BonusModel()) {

			public void onEnd(StdModel stdModel, BonusModel model) {
				setListDataRefreshListView(model.getBonusList());
				onSuccessRefresh();
				if( getActivity() instanceof MyCommsionActivityWithCore  ){
					MyCommsionActivityWithCore mcActivity = (MyCommsionActivityWithCore)getActivity();
					mcActivity.tv_daijie_total.setText( model.getUnSettle() );
					mcActivity.tv_yijie_total.setText( model.getSettled() );
				}
			}

			public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException, ReflectException {
				return getObj();
			}
			
			// Shows the load-failed page, then returns whatever the base error handling returns.
			protected boolean onError(String msg, int code) {
				toShowPageLoadFailed();
				return super.onError(msg, code);
			}
			
			@Override
			public void onStart() {
				toShowPageLoading();
			}
		}.start();
	}
	
	/**
	 * 按当前页和类型获取佣金列表
	 */
	public StdModel getObj() throws ClientProtocolException, IOException, NetWorkException, ReflectException, JSONException {
		return WebApi.getInstance().getBonusList( page.index,type);
	}

	@Override
	public void toGetMoreDataFromNet() {
		new GetObjThread<BonusModel>(getActivity(), new BonusModel()) {

			public void onEnd(StdModel stdModel, BonusModel model) {
				setListDataLoad(model.getBonusList());
				onSuccessLoadMore();
			}

			public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException, ReflectException {
				return getObj();
			}
			
			protected boolean onError(String msg, int code) {
				// Lowers page.index by one after a failed load-more, so the failed page is not
				// counted as loaded, and then reports the failure to the list.
				page.index--;
				onFailedLoadMore();
				return super.onError(msg, code);
			}
			
			@Override
			public void onStart() {
				toShowPageLoading();
			};

		}.start();
		
		
	}
	//界面不会出现loading,直接进行后台异步加载,加载后更新数据即可
		@Override
		public void toGetRefreshSlientDataFromNet() {
			// Silent refresh loads the same data as the full refresh but skips the loading page
			// and leaves the host's totals unchanged.
			new GetObjThread<BonusModel>(getActivity(), new BonusModel()) {

				public void onEnd(StdModel stdModel, BonusModel model) {
					setListDataRefreshListView( model.getBonusList());
					onSuccessRefresh();
				}

				public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException, ReflectException {
					return getObj();
				}
				
				protected boolean onError(String msg, int code) {
					toShowPageLoadFailed();
					return super.onError(msg, code);
				}
				
				@Override
				public void onStart() {
					//不要tab加载种的loading提示
				};

			}.start();
		}
	


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // A click exactly two positions past the adapter's count asks for the next page; with 10
		 // items that is position 12. Any other position opens the detail screen.
		 if( baseListAdapter!=null && position == baseListAdapter.getCount()+2  ){
	          toGetMoreDataFromNet();
		 }else {
			 Intent it = new Intent( getActivity(),  BonusDetailActivity.class );
			 it.putExtra("type", type);
			 // source is always sent as "0" from this list.
			 it.putExtra("source", "0");
			 it.putExtra("id", ((BonusInfoModel) parent.getItemAtPosition(position)).getId() ); // read through the list, whatever header rows it holds
			 startActivity(it);
		 }
	}

	
	@Override
	protected void onResumeAction() {
		super.onResumeAction();
		// The flag is cleared straight after the refresh, so one setting of it causes a single
		// reload in this fragment.
		if(SysSpManager.getInstance(getActivity()).getRefreshYongjin()){
			toRefreshListViewFirst();
			SysSpManager.getInstance(getActivity()).setRefreshYongJie(false);
		}
	}
	
	
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			// Rows here use list_item_bonus, not the layout named by getListItemRes.
			convertView = getLayoutInflater().inflate(R.layout.list_item_bonus, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindItemData(viewHolder,position);
		return convertView;
	}
	public void bindItemData(ViewHolder viewHolder, int position){
		BonusInfoModel item = getItem(position);
		if( item!=null ){
			// Shows the name with the mobile number in brackets after it, and an amount of 300 as
			// "300元".
			viewHolder.name.setText( item.getName()+" ("+item.getMobile()+")");
			viewHolder.blockName.setText(item.getBlockName());
			viewHolder.bonus.setText( item.getBonus()+"元");
			// For type "-1" the settle date view is hidden, but its text is still set below.
			if( type.equals("-1")  ){
				viewHolder.settleDate.setVisibility(View.GONE);
			}
			viewHolder.settleDate.setText("结算时间："+item.getSettleDate() );
		}
	}


	public int getListItemRes() {
		return R.layout.ciommission_list_item;
	}

	@Override
	public int getLayoutId() {
		return R.layout.commission_list;
	}

	public String getEndDateString(){
		return "带看时间";
		
	}
	class ViewHolder{
		TextView  name , blockName , bonus , 	settleDate;
		public ViewHolder(View view) {
			name = (TextView)view.findViewById( R.id.tv_name_phone  );
			blockName = (TextView)view.findViewById(R.id.tv_blockName );
			bonus = (TextView)view.findViewById( R.id.tv_bonus );
			settleDate = (TextView)view.findViewById( R.id.tv_settleDate );
		}
	}
}
