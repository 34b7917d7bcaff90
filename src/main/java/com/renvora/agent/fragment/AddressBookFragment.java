/*
 * Lists the phone's contacts grouped by the first character of each sort key, and returns the
 * tapped contact to the calling activity. getContacts queries the contacts provider, and both the
 * initial load in afterViews and each search keystroke pass a list to setListDataRefreshListView.
 * The SectionIndexer methods treat a section as the char code of a sort key's first character. The
 * side-bar jump, the per-row group headers and the floating header that is pushed up while
 * scrolling all rely on them, so they depend on the adapter's list staying sorted by sort key.
 */
package com.renvora.agent.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.ContactsBean;
import com.renvora.agent.fragment.base.BaseSystemListFragment;
import com.renvora.agent.widget.ClearEditText;
import com.renvora.agent.widget.ContactsSideBar;
import com.caldador.mobile.util.LogUtils;
import com.caldador.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用说明：手机通讯录界面
 */
public class AddressBookFragment extends BaseSystemListFragment<ContactsBean> implements SectionIndexer {

	private final static String TAG = LogUtils.getTag(AddressBookFragment.class);
	private ContactsSideBar sbQuickSearch;
	private TextView tvToast;
	private LinearLayout llCategory;
	private TextView tvCategoryName;
	/**
	 * Starts at -1 so that the first onScroll call always counts as a change and sets the floating
	 * header text.
	 */
	private int lastFirstVisibleItem = -1;
	private ClearEditText cetSearchText;

	/**
	 * 数据源
	 */
	private List<ContactsBean> mContactsList;

	private void debug(String error) {
		LogUtils.debug(TAG, error);
	}

	@Override
	public void initViews() {
		super.initViews();
		sbQuickSearch = (ContactsSideBar) findViewById(R.id.csb_contacts_sidebar);
		tvToast = (TextView) findViewById(R.id.tv_contacts_dialog);
		sbQuickSearch.setTextView(tvToast);
		llCategory = (LinearLayout) findViewById(R.id.ll_contacts_category);
		tvCategoryName = (TextView) findViewById(R.id.tv_contacts_categoryname);

		cetSearchText = (ClearEditText) findViewById(R.id.contacts_search);
		// 设置右侧[#,A,B,C,...Z]快速导航栏触摸监听
		sbQuickSearch.setOnTouchingLetterChangedListener(new ContactsSideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = getPositionForSection(s.charAt(0));
				// -1 means no contact's sort key starts with the touched letter, so the list stays
				// where it is.
				if (position != -1) {
					ptrListView.setSelection(position);
				}
			}
		});

		// 联系人搜索
		cetSearchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String getText = s.toString();
				// Every keystroke re-runs the full contacts query in getContacts before filtering.
				searchUpdateListview(getText);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * A contact matches if its trimmed name contains the trimmed text, or otherwise if its phone
	 * number contains the untrimmed text; both matches are case-sensitive. For example, "138"
	 * keeps every contact whose number contains 138. Empty text restores the full list.
	 */
	void searchUpdateListview(String text) {
		List<ContactsBean> filterList = new ArrayList<ContactsBean>();
		if (TextUtils.isEmpty(text)) {
			filterList = getContacts();
		} else {
			for (ContactsBean con : getContacts()) {
				if (con.getName().trim().indexOf(text.trim()) >= 0) {
					filterList.add(con);
				} else if (con.getPhoneNumber().indexOf(text) >= 0) {
					filterList.add(con);
				}
			}
		}
		mContactsList = filterList;
		if (mContactsList == null) {
			mContactsList = new ArrayList<ContactsBean>();
		}
		// The floating header shows the first result's sort key; when there are no results it
		// keeps its previous text.
		if (mContactsList.size() > 0) {
			tvCategoryName.setText(mContactsList.get(0).getSortKey());
		}
		setListDataRefreshListView(mContactsList);
		toUpdateViewList();

	}

	@Override
	public void afterViews() {
		super.afterViews();
		// The scroll listener below is attached only when this first load finds contacts, so a
		// list that starts empty never updates its floating header.
		mContactsList = getContacts();
		if (mContactsList == null) {
			mContactsList = new ArrayList<ContactsBean>();
		}
		if (mContactsList.size() > 0) {
			tvCategoryName.setText(mContactsList.get(0).getSortKey());
			setListDataRefreshListView(mContactsList);
			toUpdateViewList();
			// 列表滑动事件
			ptrListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// section is the char code of the first visible row's key; nextsection is
					// where the following code starts. With 'A' (65), it looks for the first row
					// whose key starts with 'B' (66), or -1 if none does.
					int section = getSectionForPosition(firstVisibleItem);
					int nextsection = getPositionForSection(section + 1);
					// When the top row changes, the header snaps back to margin 0 and takes that
					// row's key.
					if (firstVisibleItem != lastFirstVisibleItem && firstVisibleItem < getCount()) {
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llCategory.getLayoutParams();
						params.topMargin = 0;
						llCategory.setLayoutParams(params);
						tvCategoryName.setText(getItem(firstVisibleItem).getSortKey());
					}
					// When the next group begins right under the top row, the header slides up as
					// that row leaves. For example, with a header height of 40 and a row bottom of
					// 25, topMargin becomes -15.
					if (nextsection == firstVisibleItem + 1) {
						View childView = view.getChildAt(0);
						if (childView != null) {
							int titleHeight = llCategory.getHeight();
							int bottom = childView.getBottom();
							ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llCategory.getLayoutParams();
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
					// Remembered so that the header text is reset only when the top row actually
					// changes.
					lastFirstVisibleItem = firstVisibleItem;
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent();
		// The extra key is the simple class name "ContactsBean", which the caller must read back.
		// This putExtra call compiles only if ContactsBean is Serializable or Parcelable.
		mIntent.putExtra(ContactsBean.class.getSimpleName(), getItem(position));
		getActivity().setResult(getActivity().RESULT_OK, mIntent);
		getActivity().finish();

	}

	/**
	 * 获取联系人列表
	 * 
	 * @return 联系人数据列表
	 */
	private List<ContactsBean> getContacts() {
		// Reads phone-number data rows, so a contact with two numbers produces two entries. Rows
		// come sorted by SORT_KEY_PRIMARY, which the section lookups depend on.
		List<ContactsBean> list = new ArrayList<ContactsBean>();

		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		// 联系人电话Uri；
		// 获取姓名、排序键和电话号码三列数据
		// 根据排序键排序
		Cursor cursor = getActivity().getContentResolver().query(uri, new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
				ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				ContactsBean model = new ContactsBean();
				model.setName(cursor.getString(0));
				// The raw sort key is passed through StringUtils.getAlpha, and the first character
				// of the result becomes the section letter used for grouping and the side bar.
				model.setSortKey(StringUtils.getAlpha(cursor.getString(1)));
				model.setPhoneNumber(cursor.getString(2));
				list.add(model);
				debug(model.toString());
			} while (cursor.moveToNext());
		}
		// Closed on both paths, including when the query returns no rows.
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_addressbook;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// Recycled row views reuse their ViewHolder from the tag, so findViewById runs only once
		// per inflated row.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = this.getLayoutInflater().inflate(R.layout.item_contacts, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		updateItemViewData(viewHolder, position, getItem(position));
		return convertView;
	}

	private void updateItemViewData(ViewHolder viewHolder, int position, ContactsBean contactsBean) {
		int section = getSectionForPosition(position);
		// The group title shows only on the first row whose key starts with that character; later
		// rows in the group hide it.
		if (position == getPositionForSection(section)) {
			viewHolder.tvSortKeyTitle.setVisibility(View.VISIBLE);
			viewHolder.tvSortKeyTitle.setText(contactsBean.getSortKey());
		} else {
			viewHolder.tvSortKeyTitle.setVisibility(View.GONE);
		}
		viewHolder.tvName.setText(contactsBean.getName());
		viewHolder.tvPhoneNum.setText("(" + contactsBean.getPhoneNumber() + ")");
	}

	private class ViewHolder {

		TextView tvSortKeyTitle;
		TextView tvName;
		TextView tvPhoneNum;

		public ViewHolder(View mView) {
			tvSortKeyTitle = (TextView) mView.findViewById(R.id.tv_item_contacts_sortkey);
			tvName = (TextView) mView.findViewById(R.id.tv_item_contacts_name);
			tvPhoneNum = (TextView) mView.findViewById(R.id.tv_item_contacts_phonenum);
		}
	}

	@Override
	public Object[] getSections() {
		// No section array is provided; all lookups in this class go through the char-code methods
		// below.
		return null;
	}

	/**
	 * A linear scan that returns the first index whose key's first char equals sectionIndex as a
	 * char code. For example, 67 matches the first key starting with 'C'. It returns -1 when there
	 * is no match.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		char sortKey;
		for (int i = 0; i < getCount(); i++) {
			sortKey = listAdapter.getListData().get(i).getSortKey().charAt(0);
			if (sortKey == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the row key's first char as an int, or 0 when the adapter list is empty.
		return listAdapter.getListData().size() > 0 ? listAdapter.getListData().get(position).getSortKey().charAt(0) : 0;
	}

}
