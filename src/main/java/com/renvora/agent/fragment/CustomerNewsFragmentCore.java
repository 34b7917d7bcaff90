/*
 * Shows the signed-in agent's customer notifications as a paged list, first from a cached response
 * and then from the server, and opens the customer's detail page when a row is tapped. initExtras
 * registers this fragment with SimpleHttpUtils and fetches the user store, and initViews then
 * reads userId from that store, so both the list URL and the tap request depend on that order. A
 * tap marks the item read locally, records its id and target customer, and sends a request whose
 * JSON reply reaches onSuccess, which does the navigation. Silent refreshes and load-more pages
 * also call markReadNum, which clears the stored unread count once the server accepts the
 * mark-read call.
 */
package com.renvora.agent.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvora.agent.R;
import com.renvora.agent.model.WarnBean;
import com.renvora.agent.bean.WarnListBean;
import com.renvora.agent.fragment.base.BaseListFragment;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.CustomerDetailActivity;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.net.SimpleHttpUtils;
import com.caldador.mobile.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerNewsFragmentCore extends BaseListFragment<WarnBean> implements
		SimpleHttpUtils.ISimpleHttpListener{

	private static final String TAG = "CustomerNewsFragmentCore";

	/**
	 * Target customer of the last tapped notification; set in onItemClick and passed to
	 * CustomerDetailActivity when the tap request succeeds.
	 */
	private Integer customerID = null;

	private SimpleHttpUtils simpleHttpUtils;

	/**
	 * Id of the last tapped notification, sent by getUrl; null until the first tap.
	 */
	private String newsId = null;

	/**
	 * Filled in initViews from the user store; getLoadDataUrl and getUrl both put it in their
	 * query strings.
	 */
	private String userId = null;

	/**
	 * Cached list read in afterViews, used only to fill the list before the network answers.
	 */
	protected WarnListBean warnBean;
	private UserSpManager sp ;
	

	@Override
	public void initExtras(){
		super.initExtras();
		
		simpleHttpUtils = SimpleHttpUtils.getInstance(getAppContext());
		simpleHttpUtils.setOnSimpleHttpListener(this);
		
		//找经纪人获取userId
		sp=UserSpManager.getInstance(getAppContext());
	}

	@Override
	public void onDestroy() {
		// The SimpleHttpUtils instance comes from getInstance and is not created by this fragment,
		// so the listener is removed here to stop replies from reaching a destroyed fragment.
		if (simpleHttpUtils != null) {
			simpleHttpUtils.removeOnSimpleHttpListener(this);
		}
		super.onDestroy();
	}
	
	@Override
	public void initViews(){
		super.initViews();
		
		// sp is assigned in initExtras, so this line relies on initExtras having run before
		// initViews.
		userId = String.valueOf(sp.getUserId());
		Log.d( "TAG","--------------------------"+ userId);
	}

	@Override
	public int getLayoutId() {
		return R.layout.house_msg_list;
	}
	
	private int getItemViewRes() {
		return R.layout.house_msg_items;
	}
	
	@Override
	public void afterViews() {
		
		LogUtils.debug("=======================cache:"
				+ RequestCacheUtils.getRequestCacheContentString(getActivity(),
						getloadDataRefreshUrl()));
		LogUtils.debug("HouseMessage:"+getloadDataRefreshUrl());
		
		// The cache is keyed by the refresh URL; when no entry exists the method does nothing
		// further.
		warnBean=(WarnListBean) RequestCacheUtils
			.getRequestCacheContentEntity(getActivity(),
					getloadDataRefreshUrl(), WarnListBean.class);
		if (warnBean != null) {
			Log.d("CustomerNewsFragmentCore", "warnBean.getItems().size():"+warnBean.getItems().size());
			setListDataRefreshListView(warnBean.getItems());
			toShowPageContent();
			toUpdateViewList();
			toRefreshListViewFirst();
		} 
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item's read flag is set before notifyDataSetChanged, so its row redraws in gray
		// through toUpdateViewItem.
		WarnBean temp = (WarnBean) ((Adapter)parent.getAdapter()).getItem(position);
		temp.setWarnIsRead(true);
		// newsId and customerID must be set before the request, because getUrl reads newsId and
		// onSuccess later reads customerID.
		newsId=String.valueOf(temp.getWarnId());
		customerID=temp.getWarnToId();
		Log.d( "TAG","houseID="+customerID);		
		notifyDataSetChanged();
		
		// Registers this fragment again just before the request, so the reply is delivered here
		// even if the listener on the instance changed after initExtras.
		simpleHttpUtils.setOnSimpleHttpListener(this);
		simpleHttpUtils.setUrl(getUrl());
		simpleHttpUtils.getHttp();
		
	}
	

	
	/**
	 * Builds the mark-read URL from the stored user id, a fixed type of 1 and the current city
	 * from SysSpManager.
	 */
	private String geneMarkUrl() {
		UserSpManager sp = UserSpManager.getInstance(getActivity());
		return String
				.format("http://api.example:8522/BMNative/MakeReadNotification?userId=%s&type=%s&cityname=%s",
						sp.getUserId(), 1, SysSpManager.getInstance(getActivity()).getLocaltion() );
	}


	
	@Override
	public void toGetRefreshDataFromNet() {
		// Full refresh: shows the loading page on start, replaces the list with the response items
		// on success, and shows the failed page on error.
		HttpUtils.get(getloadDataRefreshUrl(),
				new JacksonJsonHttpResponseHandler<WarnListBean>(
						WarnListBean.class, getActivity(), true) {

					@Override
					public void onStart() {
						toShowPageLoading();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							WarnListBean response) {
						Log.d("CustomerNewsFragmentCore", "response.getItems().size():"+response.getItems().size());
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						toShowPageLoadFailed();
					}

				});

	}//END toGetRefreshDataFromNet();
	
	@Override
	public void toGetMoreDataFromNet() {
		// Appends the next page through setListDataLoad, then tries to clear the unread count; a
		// failure goes to onFailedLoadMore.
		HttpUtils.get(getLoadDataMoreUrl(),
				new JacksonJsonHttpResponseHandler<WarnListBean>(
						WarnListBean.class) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							WarnListBean response) {
						Log.d("HouseMsgFragment",
								"值是：" + response.getItems().toString());
						setListDataLoad(response.getItems());
						onSuccessLoadMore();

					markReadNum();
						
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						onFailedLoadMore();
					}

				});

	}
	
	@Override
	public void toGetRefreshSlientDataFromNet() {
		// Same request as the full refresh but without showing the loading page, so existing rows
		// stay visible; success also triggers markReadNum.
		HttpUtils.get(getloadDataRefreshUrl(),
				new JacksonJsonHttpResponseHandler<WarnListBean>(
						WarnListBean.class, getActivity(), true) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							WarnListBean response) {
						Log.d("HouseMsgFragment",
								"值是：" + response.getItems().toString());
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
						
						
						markReadNum();
					
						
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailedLoadMore();

					}

				});
	}

	

	/**
	 * 未读消息数不为0时通知服务器标记已读，成功后本地未读数清零
	 */
	public void markReadNum() {
		
		// With a zero count no request is sent; a failed call leaves the stored count unchanged,
		// so the next silent refresh or page load tries again.
		if (UserSpManager.getInstance(getActivity()).getCusNewsUnreadNum() != 0) {

			HttpUtils.get(geneMarkUrl(), new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					UserSpManager.getInstance(getActivity()).setCusNewsUnreadNum(
						0);
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
				
				}
			});

		}
	}
	
	@Override
	protected String getEmptyText() {
		return "暂无数据";
	}

	@Override
	protected String getLoadDataUrl(int pageNum) {
		// Page URL: for example, pageNum 2 gives pageIndex=2 with PageSize from getPageSize, the
		// city from SysSpManager, type fixed at "1", and the userId that initViews must already
		// have set.
		return String
		
				.format("http://api.example:8522/BMNative/GetAllNotification"
						+ "?pageIndex=%s" + "&PageSize=%s"
						+ "&cityname=%s"
						+ "&type=%s"
						+ "&userId=%S",
						pageNum,
						getPageSize(),
						SysSpManager.getInstance(getActivity()).getLocaltion(),
						"1",userId);
	}

	
	/**
	 * Holds the two text views of a row so that recycled rows skip findViewById.
	 */
	class ViewHolder{
		TextView desc;
		TextView date;
		public ViewHolder(View view){
			desc=(TextView) view.findViewById(R.id.tv_house_msg_desc);
			date=(TextView) view.findViewById(R.id.tv_house_msg_date);
		}
	}
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder=null;
		WarnBean warn = getItem(position);
		// Only a fresh view is inflated and given a holder; a recycled convertView already carries
		// its holder in its tag.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(
					getItemViewRes(), null);
			viewHolder=new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
		viewHolder = (ViewHolder) convertView.getTag();
		}
		// With a null item the row is returned without being updated.
		if (warn != null) {
			toUpdateViewItem(viewHolder, warn,position);
		}
		return convertView;
	}

	private void toUpdateViewItem(ViewHolder viewHolder,WarnBean warn, int position){
		// Both branches set the colors because a recycled row keeps the color of the item it
		// showed before.
		if (warn.getWarnIsRead()){
			viewHolder.desc.setTextColor(getResources().getColor(R.color.gray));
			viewHolder.date.setTextColor(getResources().getColor(R.color.gray));
		}else{
			viewHolder.desc.setTextColor(getResources().getColor(R.color.black));
			viewHolder.date.setTextColor(getResources().getColor(R.color.black));
		}
		viewHolder.desc.setText(warn.getWarnContent());
		viewHolder.date.setText(warn.getWarnTime());
		// Stores the row position on the description view.
		viewHolder.desc.setTag(position);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject responseJson) {
		// Replies can arrive after the fragment has left its activity; without this check there
		// would be no host for getActivity or getResources.
		if (!isAdded()) {
			return;
		}
		try {
			// getString throws when "result" is missing, and the catch then only prints the trace,
			// so no navigation happens; only a non-empty result opens the customer detail.
			String result=responseJson.getString("result");
			if (!TextUtils.isEmpty(result)){
				CustomerDetailActivity.toHere(getActivity(), customerID, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Same detached check as onSuccess, made before resources are read for the toast.
		if (!isAdded()) {
			return;
		}
		Log.d("tag", String.valueOf(responseString));
		toShowToast(getResources().getString(
				R.string.mine_forget_http_get_failure));

	}

	/**
	 * Tap request URL; it needs newsId from onItemClick and userId from initViews, with type fixed
	 * at "1".
	 */
	public String getUrl() {
		return String.format("http://api.example:8522/BMNative/InsertNotificationByKu?newsId=%s&userId=%s&type=%s",
				newsId,userId,"1");
	}

	
	

}
