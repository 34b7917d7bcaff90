/*
 * Loads the companies and their stores for the current city and shows them as expandable groups,
 * with stores as children. Before display, each company gets the first letter of its name as its
 * sort key. Sections are raw characters: getPositionForSection finds the first group whose key
 * starts with a given char, and getSectionForPosition returns a group's char. A letter header
 * appears only on the first group, in list order, for each letter.
 */
package com.renvora.agent.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.StoreBean;
import com.renvora.agent.bean.StoresCompBean;
import com.renvora.agent.bean.StoresListBean;
import com.renvora.agent.fragment.base.BaseSystemExpandableListFragment;
import com.renvora.agent.manager.SysSpManager;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.util.StringUtils;

import org.apache.http.Header;

@SuppressWarnings("deprecation")
public class StoresListFragmentWithCore extends
		BaseSystemExpandableListFragment<StoresCompBean> implements
		SectionIndexer {

	private StoresListBean mStoresListBean;

	@Override
	public void initViews() {
		super.initViews();
	}

	@Override
	public void afterViews() {
		super.afterViews();
	}

	@Override
	protected void toRefreshListView() {
		// Every refresh fetches the whole company list again. onStart shows the loading page and a
		// failure shows the failed page.
		HttpUtils.get(getLoadDataUrl(),
				new JacksonJsonHttpResponseHandler<StoresListBean>(StoresListBean.class, getActivity(),
						true) {

					@Override
					public void onStart() {
						toShowPageLoading();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							StoresListBean response) {
						toShowPageContent();
						// Sort keys must be set before the list is handed over, because group
						// views and section lookups call getSortKey().charAt(0) on every item.
						for (StoresCompBean item : response.getItems()) {
							item.setSortKey(StringUtils.getChineseFirstLetter(item
									.getCompname()));
						}
						mStoresListBean = response;
						setListDataRefreshListView(response.getItems());
						toUpdateViewList();
					}

					@Override
					public void onFailure(int statusCode, Throwable throwable) {
						toShowPageLoadFailed();
					}
				});
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_stores;
	}

	public String getLoadDataUrl() {
		String url = String
				.format("http://api.agency.example:8522/BMNative/SelectCompShopByCityId?cityname=%s",
						SysSpManager.getInstance(getActivity()).getLocaltion());
		return url;
	}

	@Override
	protected int getChildrenCount(int groupPosition) {
		// Child counts and children are read from the adapter's current list data, using the same
		// group index as the group rows.
		return listAdapter.getListData().get(groupPosition).getShops().size();
	}

	@Override
	protected Object getChild(int groupPosition, int childPosition) {
		return listAdapter.getListData().get(groupPosition).getShops()
				.get(childPosition);
	}

	@Override
	protected View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupaHolder mGroupaHolder;
		if (convertView == null) {
			convertView = View.inflate(getActivity(),
					R.layout.item_stores_listview, null);
			mGroupaHolder = new GroupaHolder(convertView);
			convertView.setTag(mGroupaHolder);
		} else {
			mGroupaHolder = (GroupaHolder) convertView.getTag();
		}

		// The icon is set on every bind because the row may be recycled from a group with the
		// other state.
		if (isExpanded) {
			mGroupaHolder.ivStoreOpenOrColse
					.setImageResource(R.drawable.ico_item_open);
		} else {
			mGroupaHolder.ivStoreOpenOrColse
					.setImageResource(R.drawable.ico_item_close);
		}

		int section = getSectionForPosition(groupPosition);

		// For example, with keys A, A, B: index 1 has section 'A', whose first group is index 0,
		// so its header is hidden. Index 2 shows 'B'.
		if (groupPosition == getPositionForSection(section)) {
			mGroupaHolder.llCategory.setVisibility(View.VISIBLE);
			mGroupaHolder.tvCategoryName.setText(String.valueOf(getGroup(
					groupPosition).getSortKey().charAt(0)));
		} else {
			mGroupaHolder.llCategory.setVisibility(View.GONE);
		}
		
		mGroupaHolder.tvStoreName.setText(getGroup(groupPosition).getCompname());

		return convertView;
	}

		@Override
	protected View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder mItemHolder;
		if (convertView == null) {
			convertView = View.inflate(getActivity(),
					R.layout.item_stores_child, null);
			mItemHolder = new ItemHolder(convertView);
			convertView.setTag(mItemHolder);
		} else {
			mItemHolder = (ItemHolder) convertView.getTag();
		}
		
		mItemHolder.tvShopName.setText(getGroup(groupPosition).getShops()
				.get(childPosition).getUshopname());

		return convertView;
	}

	/**
	 * Returns true when a group's first letter matches the previous group's. If either lookup
	 * throws, the method returns false.
	 */
	public boolean getCategoryIsshow(int groupPosition) {
		try {
			if (getGroup(groupPosition).getSortKey().charAt(0) == getGroup(
					groupPosition - 1).getSortKey().charAt(0)) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied. Only the two position lookups below serve the letter bar
		// and headers.
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// This is a linear scan comparing each key's first char as an int, so callers pass the
		// letter itself, e.g. 'C' as 67. Returns -1 when no group matches.
		for (int i = 0; i < getGroupCount(); i++) {
			char sortKey = listAdapter.getListData().get(i).getSortKey()
					.charAt(0);
			if (sortKey == sectionIndex) {
				return i;
			}

		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// An empty list yields section 0. Otherwise the position must be a valid index into the
		// list data.
		return listAdapter.getListData().size() > 0 ? listAdapter.getListData()
				.get(position).getSortKey().charAt(0) : 0;
	}

	/**
	 * Keeps a group row's views in its tag so recycled rows skip findViewById.
	 */
	private class GroupaHolder {
		private TextView tvStoreName, tvCategoryName;
		private ImageView ivStoreOpenOrColse;
		private LinearLayout llCategory;

		public GroupaHolder(View convertView) {
			tvStoreName = (TextView) convertView
					.findViewById(R.id.tv_store_item_name);
			ivStoreOpenOrColse = (ImageView) convertView
					.findViewById(R.id.iv_store_item_closeoropen);
			llCategory = (LinearLayout) convertView
					.findViewById(R.id.ll_store_item_category);
			tvCategoryName = (TextView) convertView
					.findViewById(R.id.tv_store_item_categoryname);
		}

	}

	private class ItemHolder {
		public TextView tvShopName;

		public ItemHolder(View convertView) {
			tvShopName = (TextView) convertView
					.findViewById(R.id.tv_store_item_child_name);
		}
	}

}
