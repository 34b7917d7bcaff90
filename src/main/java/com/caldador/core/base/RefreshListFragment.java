/*
 * Fragment that shows a pull-to-refresh list with an optional top bar. Setters for the listener,
 * adapter, mode, title and background store their values in fields, so they can be called before
 * the view exists. onInitListView applies those fields from onActivityCreated, after onInitView
 * has located the list. Refresh gestures go to an internal listener. It forwards them to an
 * external listener if one is set. Otherwise it sets pageModel.isRefresh and calls getData, which
 * subclasses override to load data.
 */
package com.caldador.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import cc.core.pullrefresh.OnRefreshListener;
import cc.core.pullrefresh.PRListView;

import com.caldador.core.view.core.BaseFragment;
import com.caldador.core.R;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.view.TopBar;
import com.caldador.core.view.topbar.TopBarBase;

/**
 * com.caldador.core.base
 * 
 * @Description: 创建下拉刷新的Fragment
 * 
 */
public class RefreshListFragment extends BaseFragment {

	protected PRListView listview;
	/** 刷新模式--默认双向刷新 */
	private int mode = 3;

	private OnRefreshListener mRefreshListener;
	protected AdapterView.OnItemClickListener listener;
	private ListAdapter mAdapter;

	public static RefreshListFragment newInstnace(Bundle args) {
		RefreshListFragment frag = new RefreshListFragment();
		if (args != null)
			frag.setArguments(args);
		return frag;
	}

	/** 列表分页模型 */
	private ListPagerModel pageModel;

	public TopBar frag_topbar;
	public boolean autoRefresh;
	protected boolean hasTitle;
	private String title;

	/**
	 * 获取分页或下拉模型
	 * 
	 * @return
	 */
	public ListPagerModel getPageModel() {
		// Created once and then reused, so the isRefresh flag and paging state carry over from one
		// refresh to the next.
		return pageModel == null ? (pageModel = new ListPagerModel()) : pageModel;
	}

	@Override
	public int createViewById() {
		return R.layout.frag_refresh_list;
	}

	@Override
	public void onInitView() {
		// Searches the inflated layout for the list and skips any TopBarBase children.
		listview = findListView((ViewGroup) mainView);
		// -1 means the id from the layout is kept.
		if (getListViewId() != -1)
			listview.setId(getListViewId());
		// 设置标题
		frag_topbar = (TopBar) findViewById(R.id.frag_topbar);
	}

	@Override
	public void onInitData() {
	}

	public PRListView getListview() {
		return listview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onInitListView();
	}

	private int backColor;

	protected void onInitListView() {
		// backColor stays 0 unless setBacgroundColor was called before this point, and 0 is a
		// transparent color.
		mainView.setBackgroundColor(backColor);
		if (frag_topbar != null && hasTitle) {
			frag_topbar.setVisibility(View.VISIBLE);
			frag_topbar.setTitle(TextUtils.isEmpty(title) ? getActivity()
					.getTitle().toString() : title);
		}
		if (listview != null) {
			if (listener != null)
				listview.setOnItemClickListener(listener);
			listview.setOnRefreshListener(refreshListener);
			// Fires a header refresh straight away. With no external listener set, getData runs
			// with isRefresh true, before the mode and adapter below are applied.
			if (autoRefresh)
				refreshListener.onHeaderRefresh();
			listview.getListview().setBackgroundColor(
					getResources().getColor(R.color.white));
			listview.setMode(mode);
			if (mAdapter != null)
				listview.setAdapter(mAdapter);

			if (showPadding) {
				// The field stays in dp and is converted to px here. For example, 5 at density 2
				// becomes 10.
				int dividerPx = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, defDividerHeight,
						getResources().getDisplayMetrics());
				listview.getListview().setDividerHeight(dividerPx);
				listview.setClipToPadding(5);
				// 设置padding背景色
				listview.getListview().setBackgroundColor(
						getResources().getColor(R.color.main_bg));
			}
		}
		// The callback runs last, after the list has been fully configured.
		if (initListener != null) {
			initListener.onInitData();
		}
	}

	private int defDividerHeight = 5;
	public boolean showPadding = false;

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
		if (listview != null)
			listview.setOnItemClickListener(listener);
	}

	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		if (listview != null)
			listview.setAdapter(adapter);
	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public OnRefreshListener getRefreshListener() {
		// Falls back to the internal forwarding listener, so callers always get a listener that
		// can drive a refresh.
		return mRefreshListener == null ? refreshListener : mRefreshListener;
	}

	private OnRefreshListener refreshListener = new OnRefreshListener() {

		@Override
		public void onHeaderRefresh() {
			// An external listener fully replaces the default path, so headerRefresh and getData
			// are not called here.
			if (mRefreshListener != null)
				mRefreshListener.onHeaderRefresh();
			else
				headerRefresh();
		}

		@Override
		public void onFooterRefresh() {
			if (mRefreshListener != null)
				mRefreshListener.onFooterRefresh();
			else
				footerRefresh();
		}
	};

	protected void headerRefresh() {
		getPageModel().isRefresh = true;
		getData();
	}

	public void footerRefresh() {
		getPageModel().isRefresh = false;
		getData();
	}

	protected void getData() {
	};

	public void setMode(int mode) {
		this.mode = mode;
		if (getListview() != null)
			getListview().setMode(this.mode);
	}

	/**
	 * Depth-first search. A match inside a nested group is stored in the listview field by the
	 * recursive call, and that field is what the method finally returns; it stays null if nothing
	 * matches.
	 */
	private PRListView findListView(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof TopBarBase)
				continue;
			else if (v instanceof PRListView) {
				listview = (PRListView) v;
				return (PRListView) v;
			} else if (v instanceof ViewGroup) {
				ViewGroup g2 = (ViewGroup) v;
				findListView(g2);
			}
		}
		return listview;
	}

	protected int getListViewId() {
		return -1;
	}

	public void setTitle(String title) {
		this.title = title;
		if (frag_topbar != null)
			frag_topbar.setTitle(this.title);
	}

	public void setHasTitle(boolean hasTitle) {
		this.hasTitle = hasTitle;
		if (frag_topbar != null)
			frag_topbar.setTitle(getActivity().getTitle().toString());
	}

	public void setBacgroundColor(int color) {
		this.backColor = color;
	}

	public OnInitDataListener initListener;

	public void setOnInitDataListener(OnInitDataListener listener) {
		this.initListener = listener;
	}

	public interface OnInitDataListener {
		void onInitData();
	}

	public View getMainView() {
		return mainView;
	}
}
