/*
 * Base list for the two commission tabs: it loads CommissionListVo pages through HttpUtils, binds
 * CommissionItemVo rows and leaves the request URL to subclasses via getLoadDataUrl. afterViews
 * reads an optional url argument first, then uses the refresh URL to fill the list from a cached
 * response and start a refresh. The three loaders mirror each other: the full refresh shows
 * loading and failure pages, while load-more and silent refresh report only to the base callbacks.
 * Subclasses also override getEndDateString, which labels the date column, and onItemClick.
 */
package com.renvora.agent.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.CommissionItemVo;
import com.renvora.agent.bean.CommissionListVo;
import com.renvora.agent.fragment.base.BaseListFragment;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * 佣金列表 ,被分为已结佣金 代结佣金
 * 
 */
public class CommissionListFragment extends BaseListFragment<CommissionItemVo> {
	 /**
	  * Request URL supplied through the arguments; subclasses use it instead of their built URL
	  * when it is not empty.
	  */
	 protected String url;
	@Override
	public void afterViews() {
		// url is set only after super.afterViews(), so the base step runs with it still unset; the
		// cache lookup below runs after it and so uses the argument url when one is given.
		super.afterViews();
		//获取url参数
		Bundle bd = getArguments();
		if( bd!=null ){
			url = bd.getString("url");
		}
		CommissionListVo commission = (CommissionListVo) RequestCacheUtils
		.getRequestCacheContentEntity(getActivity(),
				getloadDataRefreshUrl(), CommissionListVo.class);
		if(commission!=null){
			setListDataRefreshListView(commission.getItems());
			toShowPageContent();
			toUpdateViewList();
			toRefreshListViewFirst();
			System.out.println("afterViews");
		}
	}

	@Override
	public void toGetRefreshDataFromNet() {
		System.out.println("CommissionListFragment toGetRefreshDataFromNet["+ getloadDataRefreshUrl() +"]");
		// Full refresh shows the loading page at start, replaces the list on success, and shows
		// the load-failed page on failure.
		HttpUtils.get(getloadDataRefreshUrl(),
				new JacksonJsonHttpResponseHandler<CommissionListVo>(
						CommissionListVo.class, this.getActivity(), true) {

					
					@Override
					public void onStart() {
						toShowPageLoading();
						System.out.println("toGetRefreshDataFromNet onStart");
					}

					@Override
					public void onSuccess(int statusCode,
							CommissionListVo response) {
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
						System.out.println("CommissionListFragment toGetRefreshDataFromNet["+ response.getItems().size() +"]");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBytes, Throwable error) {
						toShowPageLoadFailed();
						System.out.println("CommissionListFragment toGetRefreshDataFromNet:"+error.getMessage());
					}
				});

	}

	@Override
	public void toGetMoreDataFromNet() {
		// Load-more appends the page and shows no loading state, since onStart is left empty.
		HttpUtils.get(getLoadDataMoreUrl(), new JacksonJsonHttpResponseHandler<CommissionListVo>(
				CommissionListVo.class) {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, CommissionListVo response) {
				setListDataLoad(response.getItems());
				onSuccessLoadMore();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBytes, Throwable error) {
				onFailedLoadMore();
			}
		});
	}
	
	@Override
	public void toGetRefreshSlientDataFromNet() {
		// Silent refresh replaces the list without a loading page, and failures go to
		// onFailedLoadMore.
		HttpUtils.get(getloadDataRefreshUrl(),
				new JacksonJsonHttpResponseHandler<CommissionListVo>(
						CommissionListVo.class) {

					
					@Override
					public void onStart() {
						System.out.println("toGetRefreshSlientDataFromNet  onStart");
					}

					@Override
					public void onSuccess(int statusCode,
							CommissionListVo response) {
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
						System.out.println("toGetRefreshSlientDataFromNet  onSuccess");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBytes, Throwable error) {
						onFailedLoadMore();
						System.out.println("toGetRefreshSlientDataFromNet  error["+error.getMessage()+"]");
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Defers to the base click handling; both subclasses replace this.
		super.onItemClick(parent, view, position, id);
	}

	@Override
	protected void onResumeAction() {
		super.onResumeAction();
		// both lists reload after a settlement; the screen clears the flag once both have resumed
		if(SysSpManager.getInstance(getActivity()).getRefreshYongjin()){
			// Unlike the bonus list, this method does not clear the flag, so each resume reloads
			// while the flag stays set.
			toRefreshListViewFirst();
		}
	}
	
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			// The row layout comes from getListItemRes, so a subclass can change it by overriding
			// that method.
			convertView = getLayoutInflater().inflate(getListItemRes(), null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindItemData(viewHolder,position);
		return convertView;
	}
	public void bindItemData(ViewHolder viewHolder, int position){
		CommissionItemVo commission = getItem(position);
		if( commission!=null ){
			// The date title comes from getEndDateString, so each subclass labels the same column
			// differently.
			viewHolder.tv_commission_endDateTitle.setText( getEndDateString());
			viewHolder.tv_comminsion_name.setText(commission.getCName());
			viewHolder.tv_comminsion_phone.setText("("+commission.getCPhone()+")");
			viewHolder.tv_commission_block_name.setText( commission.getBlockName() );
			viewHolder.tv_commission_item_endDate.setText( commission.getTime() );
			//去掉金额的小数部分
			String cost = commission.getCost();
			// Everything from the first dot on is dropped, so "1250.50" shows as "1250元" and "800"
			// as "800元"; cost must not be null, because indexOf is called on it.
			int dotIndex = cost.indexOf(".");
			viewHolder.tv_commission_money_count.setText( 
					(dotIndex >= 0 ? cost.substring(0,dotIndex) : cost) +"元");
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
		TextView tv_comminsion_name , tv_comminsion_phone , 	tv_commission_block_name , tv_commission_money_count
		,	tv_commission_item_endDate ,tv_commission_endDateTitle;
		public ViewHolder(View view) {
			tv_comminsion_name = (TextView)view.findViewById( R.id.tv_comminsion_name );
			tv_comminsion_phone = (TextView)view.findViewById(R.id.tv_comminsion_phone );
			tv_commission_block_name = (TextView)view.findViewById( R.id.tv_commission_block_name );
			tv_commission_money_count = (TextView)view.findViewById( R.id.tv_commission_money_count );
			tv_commission_item_endDate = (TextView)view.findViewById( R.id.tv_commission_item_endDate );
			tv_commission_endDateTitle = (TextView)view.findViewById( R.id.tv_commission_endDateTitle );
		}
	}
}
