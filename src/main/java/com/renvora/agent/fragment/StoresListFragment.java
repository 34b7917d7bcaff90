/*
 * Lets the user pick a branch store from company groups keyed by first letter, and returns the
 * chosen store to the calling activity. When opened with the shopinfo extra set to 1, it only
 * shows a notice. A side letter bar jumps to the first company with the touched letter, and the
 * scroll listener keeps a pinned letter header matched to the top visible group. As the next
 * letter's group arrives, the header is pushed up. Expanding one group collapses the others.
 */
package com.renvora.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.StoreBean;
import com.renvora.agent.bean.StoresCompBean;
import com.renvora.agent.widget.ConfirmDialog23;
import com.renvora.agent.widget.ContactsSideBar;
import com.caldador.mobile.util.LogUtils;

public class StoresListFragment extends StoresListFragmentWithCore {

	private static final String TAG = LogUtils.getTag(StoresListFragment.class);
	/**
	 * The caller receives this code together with the chosen store. It is a local value, not
	 * Activity.RESULT_OK.
	 */
	private static final int RESULT_OK = 102;

	@Override
	protected String getEmptyText() {
		return "暂无分店";
	}

	private ContactsSideBar sbQuickSearch;
	private TextView tvToast;
	private LinearLayout llCategory;
	private TextView tvCategoryName;
	/**
	 * Holds the top group index from the previous scroll callback. The initial -1 makes the first
	 * callback update the header.
	 */
	private int lastFirstVisibleItem = -1;

	private void debug(String msg) {
		LogUtils.debug(TAG, msg);
	}

	@Override
	public void initViews() {
		super.initViews();
		sbQuickSearch = (ContactsSideBar) findViewByIdExist(R.id.csb_stores_sidebar);
		tvToast = (TextView) findViewByIdExist(R.id.tv_stores_dialog);
		llCategory = (LinearLayout) findViewByIdExist(R.id.ll_stores_category);
		tvCategoryName = (TextView) findViewByIdExist(R.id.tv_stores_categoryname);
		// The launching intent's shopinfo extra sets fromMine. Without extras it stays 0, and
		// tapping a store selects it.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			fromMine = bundle.getInt("shopinfo");
		}
	}

	private int fromMine = 0;

	@Override
	public void afterViews() {
		super.afterViews();
		sbQuickSearch.setTextView(tvToast);
		sbQuickSearch.setOnTouchingLetterChangedListener(new ContactsSideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched letter is used. A result of -1 means no
				// group starts with it, so the list stays put.
				int position = getPositionForSection(s.charAt(0));
				if (position != -1) {
					ptrListView.setSelectedGroup(position);
				}
			}
		});
	
		ptrListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Any exception thrown while updating the header is caught and ignored, so the
				// header keeps its last state.
				try {
					// The section is the top group's first sort-key character, and nextsection is
					// the first group one character code higher. For example, top key 'B' gives
					// section 66, and the lookup searches for the first 'C' group.
					int section = getSectionForPosition(firstVisibleItem);
					
					debug("firstVisibleItem" + firstVisibleItem + "  totalItemCount"
							+ totalItemCount + "  section" + section);
					int nextsection = getPositionForSection(section + 1);
					// The header only resets to its resting position and shows the new letter when
					// the top group has changed.
					if (firstVisibleItem != lastFirstVisibleItem) {
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llCategory
								.getLayoutParams();
						params.topMargin = 0;
						llCategory.setLayoutParams(params);
						tvCategoryName.setText(String.valueOf(getGroup(
								firstVisibleItem).getSortKey().charAt(0)));
					}
					// When the next group begins the following letter, the header moves up by how
					// far the top row's bottom sits above the header height. For example, a 40px
					// header and a row bottom at 25px give topMargin -15.
					if (nextsection == firstVisibleItem + 1) {

						View childView = view.getChildAt(0);
						if (childView != null) {
							int titleHeight = llCategory.getHeight();
							int bottom = childView.getBottom();
							ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llCategory
									.getLayoutParams();
							if (bottom < titleHeight) {
								float pushedDistact = bottom - titleHeight;
								params.topMargin = (int) pushedDistact;
								llCategory.setLayoutParams(params);
							} else {
								if (bottom != 0) {
									params.topMargin = 0;
									llCategory.setLayoutParams(params);
								}
							}
						}

					}
					lastFirstVisibleItem = firstVisibleItem;
				} catch (Exception e) {

				}
			}
		});
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		debug("-----------------onGroupClick------------");
		// Returning false leaves expanding and collapsing to the list's default handling.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// With shopinfo set to 1, a tap only opens a dialog asking the user to contact customer
		// service to change store info. Nothing is returned.
		if (fromMine == 1) {
			ConfirmDialog23 dialog = new ConfirmDialog23(getActivity(), "修改门店信息请联系新房线客服。",
					"确定", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
			dialog.show();
			dialog.setTitle("友情提示");
		}else{
			// The company name is copied onto the store, so the caller receives both in the one
			// serialized StoreBean.
			StoresCompBean  company=(StoresCompBean) parent.getAdapter().getItem(groupPosition);
			debug("company===company.company:"+company.getCompname());
			StoreBean sb = (StoreBean) getChild(groupPosition, childPosition);
			sb.setUcompanyname(company.getCompname());
			debug("---sb---onItemClick----"+"[公司]"+sb.getUcompanyname()+"[名称：]"+sb.getUshopname()+"---[编号]"+sb.getUshopid());
			Bundle bundle = new Bundle();
			bundle.putSerializable("store", sb);
			closeActivityForResult(bundle);
		}
		return false;
	}

	protected void closeActivityForResult(Bundle bundle) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		getActivity().setResult(RESULT_OK, intent);
		getActivity().finish();
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Collapses every group except the one just expanded, so at most one company's stores are
		// open.
		for (int i = 0; i < (int) getGroupCount(); i++) {
			if (groupPosition != i) {
				ptrListView.collapseGroup(i);
			}
		}
	}
}
