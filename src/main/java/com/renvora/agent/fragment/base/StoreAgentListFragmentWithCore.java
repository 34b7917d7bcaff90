/*
 * Shows customer stores as an expandable list: each group is a store and its children are that
 * store's agents, all fetched in one HTTP GET. The visible refresh and the silent refresh both
 * request the inherited getloadDataRefreshUrl() and parse the reply into CustStoreListBean. They
 * then push its items into the inherited adapter through setListDataRefreshListView and mark the
 * pull-to-refresh list as fully loaded, so no paging follows. The child count, child lookup and
 * both view builders read back from listAdapter's data, so they rely on a refresh having filled
 * it.
 */
package com.renvora.agent.fragment.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.CSAgentBean;
import com.renvora.agent.bean.CustStoreBean;
import com.renvora.agent.bean.CustStoreListBean;
import com.renvora.agent.manager.SysSpManager;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;

import org.apache.http.Header;

public class StoreAgentListFragmentWithCore extends BaseExpandableListFragment<CustStoreBean> {

	protected CustStoreListBean mCustStoreListBean;

	@Override
	public void afterViews() {
		
		super.afterViews();

	}

	@Override
	public void toGetRefreshDataFromNet() {
		
		// Visible refresh: shows the page-loading state on start, and on failure switches to the
		// load-failed page.
		HttpUtils.get(getloadDataRefreshUrl(),
				new JacksonJsonHttpResponseHandler<CustStoreListBean>(CustStoreListBean.class, getActivity(),true) {

					@Override
					public void onStart() {
						toShowPageLoading();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							CustStoreListBean response) {
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
						// Marking the list as fully loaded on both outcomes keeps it from asking
						// for another page after a refresh.
						ptrListView.setHasLoadedAll();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						toShowPageLoadFailed();
						ptrListView.setHasLoadedAll();
					}
				});

	}

	@Override
	public void toGetMoreDataFromNet() {

	}

	@Override
	public int getLayoutId() {

		return R.layout.fragment_custstorelist;
	}

	@Override
	public void toGetRefreshSlientDataFromNet() {
		
		// Silent refresh: same request and success path as toGetRefreshDataFromNet but with no
		// loading page, and a failure goes through onFailedLoadMore instead of the failed page.
		HttpUtils.get(getloadDataRefreshUrl(),
				new JacksonJsonHttpResponseHandler<CustStoreListBean>(CustStoreListBean.class, getActivity(),true) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							CustStoreListBean response) {
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
						ptrListView.setHasLoadedAll();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailedLoadMore();
						ptrListView.setHasLoadedAll();
					}
				});
		
	}

	@Override
	public String getLoadDataUrl(int pageNum) {
		// The two %s slots take the current user id and the location string from SysSpManager,
		// which falls back to its stored default when none was saved.
		String url = String.format(
				"http://app.agent-platform.example:8522/BMNative/SelectBMUserByShopByCityId?memId=%s&cityname=%s",
				getCurrentUserId(),
				SysSpManager.getInstance(getActivity()).getLocaltion());
		return url;
	}

	@Override
	protected int getChildrenCount(int groupPosition) {
		// Group positions index straight into the adapter's list, so the child count is the size
		// of that store's getCsAgents() list.
		return listAdapter.getListData().get(groupPosition).getCsAgents().size();
	}

	@Override
	protected Object getChild(int groupPosition, int childPosition) {
		return listAdapter.getListData().get(groupPosition).getCsAgents()
				.get(childPosition);
	}

	@Override
	protected View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupaHolder mGroupaHolder;
		// A recycled row keeps its GroupaHolder in the view tag set at inflation, so only new rows
		// pay for inflating and findViewById.
		if (convertView == null) {
			convertView = View.inflate(getActivity(),
					R.layout.item_custstores_listview, null);
			mGroupaHolder = new GroupaHolder(convertView);
			convertView.setTag(mGroupaHolder);
		} else {
			mGroupaHolder = (GroupaHolder) convertView.getTag();
		}

		// The icon is set on every bind in both branches because a recycled row may still show the
		// other state's icon.
		if (isExpanded) {
			mGroupaHolder.ivStoreOpenOrColse
					.setImageResource(R.drawable.ico_item_open);
		} else {
			mGroupaHolder.ivStoreOpenOrColse
					.setImageResource(R.drawable.ico_item_close);
		}

		// Title joins company and store name with a hyphen, e.g. company "A" and store "B" give
		// "A-B".
		mGroupaHolder.tvStoreName.setText(getGroup(groupPosition)
				.getCsCompanyName() + "-" + getGroup(groupPosition).getCsStoreName());

		return convertView;
	}

	@Override
	protected View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ItemHolder mItemHolder;
		if (convertView == null) {
			convertView = View.inflate(getActivity(),
					R.layout.item_custstores_child, null);
			mItemHolder = new ItemHolder(convertView);
			convertView.setTag(mItemHolder);
		} else {
			mItemHolder = (ItemHolder) convertView.getTag();
		}

		// Name and phone come from the same agent element that getChild returns for this group and
		// child position.
		mItemHolder.tvAgentName.setText(getGroup(groupPosition).getCsAgents()
				.get(childPosition).getCsAgentName());
		mItemHolder.tvAgentPhone.setText(getGroup(groupPosition).getCsAgents()
				.get(childPosition).getCsAgentPhone());

		return convertView;
	}

	/**
	 * Caches the group row's title view and open/close icon so each inflated row looks them up
	 * only once.
	 */
	private class GroupaHolder {
		public TextView tvStoreName;
		public ImageView ivStoreOpenOrColse;

		public GroupaHolder(View convertView) {

			tvStoreName = (TextView) convertView
					.findViewById(R.id.tv_custstore_item_name);
			ivStoreOpenOrColse = (ImageView) convertView
					.findViewById(R.id.iv_custstore_item_openorclose);

		}
	}
	
	/**
	 * Caches the child row's agent name and phone views, attached to the row through its tag.
	 */
	private class ItemHolder {
		public TextView tvAgentName;
		public TextView tvAgentPhone;

		public ItemHolder(View convertView) {

			tvAgentName = (TextView) convertView
					.findViewById(R.id.tv_custstore_item_child_agentname);
			tvAgentPhone = (TextView) convertView
					.findViewById(R.id.tv_custstore_item_child_agentphone);

		}
	}
	
}
