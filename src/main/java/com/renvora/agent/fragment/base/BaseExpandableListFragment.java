/*
 * Drives a pull-to-refresh, load-more expandable list. initViews wires the widget's pull-down,
 * scroll-to-end and item-click callbacks back to this fragment, and onResume starts a refresh
 * while the adapter has no groups. Refresh and load-more requests must pass the network and data
 * checks, then run the abstract fetch methods on the UI thread. Results reach the list through
 * setListDataRefreshListView or setListDataLoad followed by onSuccessRefresh or onSuccessLoadMore,
 * which rebuild or extend the adapter and move pageIndex. The inner adapter forwards child counts,
 * child items and group and child views to the abstract hooks.
 */
package com.renvora.agent.fragment.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.BaseExpandableObjAdapter;
import com.renvora.agent.listener.OnNeedLoadDataListener;
import com.renvora.agent.utils.AppUtils;
import com.renvora.agent.widget.OnLoadListener;
import com.renvora.agent.widget.listview.PullToRefreshExpandableEndlessListView;
import com.caldador.core.view.pullrefresh.PullToRefreshBase;
import com.caldador.mobile.util.CollectionUtils;
import com.caldador.mobile.util.LogUtils;

import java.util.List;

/**
 * OnRefreshListener支持下拉刷新的ListView
 * OnLoadListener支持加载更多的ListView
 * 
 */
public abstract class BaseExpandableListFragment<T> extends BaseStateFragment implements OnLoadListener,
			PullToRefreshBase.OnRefreshListener<ExpandableListView>,AdapterView.OnItemClickListener,OnNeedLoadDataListener{
	
	/**
	 * Null until initListViewArea runs, so the methods here that use it without a null check need
	 * initViews to have run first.
	 */
	protected PullToRefreshExpandableEndlessListView ptrListView;
	
	/**
	 * Holds the latest load-more page; onSuccessLoadMore reads its size to decide whether more
	 * pages remain, so it must be set before that call.
	 */
	private List<T> listDataLoad;
	
	/**
	 * Holds the data of the latest refresh; toUpdateViewList builds a new adapter from it and
	 * hasData tests it.
	 */
	private List<T> listDataRefreshListView;
	
	/**控制是否在无数据情况下显示空数据提示*/
	protected boolean isHasEmptyView = true;
	
	/**
	 * A new instance is created on each successful refresh and it is null before the first one, so
	 * getGroupCount, getItemById and toUpdateListViewMore need a completed refresh.
	 */
	protected ListDataAdapter listAdapter;
	
	/**
	 * Holds the last page loaded. It is 0 until the first refresh sets it to 1, and load-more
	 * requests ask for pageIndex + 1.
	 */
	protected int pageIndex;

	
	/**
	 * Unlike onLoadCompletedAllListView, this ends only the current load, so the list is not
	 * marked as fully loaded.
	 */
	protected void onFailedLoadMore() {
		ptrListView.onLoadCompleted();
	}
	/*********************
	 * 其他方法区
	 ************************************************************/
	protected void addFooterView(View view){
		ptrListView.getRefreshableView().addFooterView(view);
	}
	
	protected void addHeaderView(View view){
		if(view!=null){
			ptrListView.getRefreshableView().addHeaderView(view);
		}
	}

	
	public int getGroupCount() {
		return listAdapter.getGroupCount();
	}
	
	/**
	 * 设置空数据文字
	 */
	protected String getEmptyText(){
		return "暂无数据";
	}
	
	/**
	 * 获取空数据试图对象
	 * @return
	 */
	public View getEmptyView(){
		return ptrListView.getRefreshableView().getEmptyView();
	}
	

	@SuppressWarnings("unchecked")
	public T getGroup(int groupPosition) {
		// Returns null while the widget is not bound; otherwise the cast relies on listAdapter
		// already holding groups of type T.
		return ptrListView==null?null:(T) listAdapter.getGroup(groupPosition);
	}
	
	
	/**根据id获取对应列表数据<br/>
	 * 并不建议使用
	 * 
	 * @param id
	 * @return
	 */
	@Deprecated
	public T getItemById(Long id) {
		return listAdapter.getItemById(id);
	}
	

	/********* 可配置方法区 ************************************************************/
	

	/** 设置页大小
	 * @return
	 */
	protected int getPageSize(){
		// A load-more page shorter than this ends paging in onSuccessLoadMore; the same value goes
		// to the widget when the adapter is bound.
		return 8;
	}
	

	protected boolean hasData() {
		return !CollectionUtils.isEmpty(getListDataRefreshListView());
	}

	protected void initListViewArea() {
		ptrListView = (PullToRefreshExpandableEndlessListView) findViewById(R.id.ptrListView);
		AppUtils.setRefreshLabel(getActivity(), ptrListView);
		// The text comes from getEmptyText, and the empty view is attached only if isHasEmptyView
		// is already true when initViews runs.
		if(isHasEmptyView){
			View noDataView = findViewById(R.id.noData);
			TextView noDataTextView=(TextView) findViewById(R.id.noData_text);
			if (noDataTextView != null) {
				noDataTextView.setText(getEmptyText());
			}
			ptrListView.getRefreshableView().setEmptyView(noDataView);
		}
		// A pull-down leads to the silent refresh through onRefresh, and reaching the end leads to
		// load-more through onLoad.
		ptrListView.setOnRefreshListener(this);
		ptrListView.setOnLoadListener(this);
		ptrListView.setOnItemClickListener(this);
	}
	
	
	@Override
	public void initViews() {
		super.initViews();
		initListViewArea();
	}

	protected boolean isFinishedStart() {
		if(listAdapter!=null){
			LogUtils.debug("--------listAdapter.getCount()------"+listAdapter.getGroupCount());
		}
		// True only once an adapter with at least one group exists; onResumeAction uses it so a
		// resume refreshes only a list that is still empty.
		return listAdapter != null && listAdapter.getGroupCount() > 0;
	}

	
	/**
	 * 更新ListView数据
	 */
	public void notifyDataSetChanged(){
		// Posted through runOnUiThreadSafety so it may be called from any thread; it does nothing
		// before the first adapter exists.
		runOnUiThreadSafety(new Runnable() {
			
			@Override
			public void run() {
				if(listAdapter!=null){
					listAdapter.notifyDataSetChanged();
				}				
			}
		});
	}
	
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		
	}
	
	@Override
	public void onLoad() {
		toLoadMoreListView();
	}
	
	/**
	 * 允许加载，但已经无数据展示
	 */
	protected void onLoadCompletedAllListView(){
		if(ptrListView!=null){
			ptrListView.onLoadCompletedAll();
		}
	}
	
	
	protected void onLoadCompletedListView(){
		// Posted through postSafety, so the footer is closed later and not in the caller's stack.
		postSafety(new Runnable() {
			
			@Override
			public void run() {
				ptrListView.onLoadCompleted();
			}
		});
	}
	
	protected void onRefreshCompleteListView() {
		if(ptrListView!=null){
			// Posted on the widget's own queue, so the spinner closes after UI work already
			// queued, such as rebinding the adapter.
			ptrListView.post(new Runnable() {
				
				@Override
				public void run() {
					ptrListView.onRefreshComplete();
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeAction();
	}
	
	
	/** resume
	 * 
	 */
	protected void onResumeAction(){
		// Only an empty list is reloaded on resume; a list that already has groups keeps its data.
		if (!isFinishedStart()) {
			toRefreshListView();
		}
	}
	
	
	
	
	protected void onSuccessRefresh() {
		// The page content is shown first, then the adapter is rebuilt from the refresh data, and
		// the spinner is closed last.
		toShowPageContent();
		onSuccessPullRefreshListView();
		onRefreshCompleteListView();
	}
	
	protected void onSuccessLoadMore() {
		try {
			
			// The new page's own size decides the end of paging: with a page size of 8, a 5-item
			// page marks the list fully loaded, while an 8-item page keeps load-more open.
			final int originalSize=getListDataLoad().size();
			if (originalSize < getPageSize()) {
				onLoadCompletedAllListView();
			}
			toUpdateListViewMore(getListDataLoad());		
			// This runs only after the append was queued; if listDataLoad is null, size() throws
			// first, pageIndex stays unchanged and the error is only printed.
			pageIndex ++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	protected void onSuccessPullRefreshListView(){
		onSuccessRefreshListView();
	}
	
	
	protected void onSuccessRefreshListView(){
		// A successful refresh sets pageIndex to 1 here, so the next getLoadDataMoreUrl asks for
		// page 2.
		pageIndex = 1;
		toUpdateViewList();
	}

	
	public void setAdapterToListView() {
		if(ptrListView!=null){
			
			// The widget takes the adapter together with the page size; nothing is bound until
			// both the widget and its inner list exist.
			ExpandableListView listView = ptrListView.getRefreshableView();
			if(listView!=null){
				final ListAdapter adapter = listView.getAdapter();
				if (adapter != null || adapter != listAdapter ) {
					ptrListView.setExpandableAdapter(listAdapter,getPageSize());
				}
			}
		}
	}
	
	/**获取加载数据地址
	 * 
	 * @param pageNum
	 * @return
	 */
	protected String getLoadDataUrl(int pageNum) {
		// Returns an empty address by default; getloadDataRefreshUrl and getLoadDataMoreUrl build
		// on this by page number.
		return "";
	}
	
	/**获取刷新数据地址
	 * 
	 * @return
	 */
	protected String getloadDataRefreshUrl(){
		// Building the refresh address resets pageIndex to 1 at once, before any response arrives.
		pageIndex = 1;
		return getLoadDataUrl(pageIndex);
	}
	
	
	/**获取更多地址
	 * 
	 * @return
	 */
	protected String getLoadDataMoreUrl(){
		// Does not change pageIndex. After a refresh it is 1, so this asks for page 2, and it
		// keeps asking for page 2 until onSuccessLoadMore advances it.
		return getLoadDataUrl(pageIndex + 1);
	}
	
	
	/**
	 * 显示刷新提示信息
	 */
	protected void toRefreshListViewFirst() {
		postNetworkSafety(new Runnable() {

			@Override
			public void run() {
				// Shows the refresh spinner programmatically, posted through postNetworkSafety.
				ptrListView.setRefreshing(true);

			}
		});
	}
	
	
	@Override
	protected void toRefreshView() {
		toRefreshListView();
	}
	
	
	
	protected void toUpdateListViewMore(final List<T> listData){
		runOnUiThreadSafety(new Runnable() {
			
			@Override
			public void run() {
				// Appends to the current adapter on the UI thread, so a refresh must have created
				// listAdapter first.
				listAdapter.addListData(listData);
				listAdapter.notifyDataSetChanged();		
			}
		});
		
		
	}
	
	protected void toUpdateViewList(){
		runOnUiThreadSafety(new Runnable() {
			
			@Override
			public void run() {
				// A new adapter per refresh drops every page appended before; its data is set
				// before setAdapterToListView binds it.
				listAdapter=new ListDataAdapter();
				listAdapter.setListData(getListDataRefreshListView());
				setAdapterToListView();				
			}
		});
		
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		// The pull gesture uses the silent path, which calls a different abstract fetch than
		// toRefreshListView.
		toRefreshListViewSlient();
	}
	
	
	public void toRefreshListView() {
		// If either check fails, the spinner is closed so it does not stay visible.
		if (toCheckNetwork() && toCheckData()) {
			runOnUiThreadSafety(new Runnable() {
				@Override
				public void run() {
					 toGetRefreshDataFromNet();
				}
			});
		} else {
			onRefreshCompleteListView();
		}		
	}


	/**
	 * Called on the UI thread after both checks pass; onSuccessRefresh later reads
	 * getListDataRefreshListView.
	 */
	public abstract void toGetRefreshDataFromNet();
	
	
	public void toLoadMoreListView(){
		if (toCheckNetwork() && toCheckData()) {
			runOnUiThreadSafety(new Runnable() {
				@Override
				public void run() {
					toGetMoreDataFromNet();
				}
			});
		} else {
			// When a check fails only the load footer is closed, and pageIndex is left as it is.
			onLoadCompletedListView();
		}
	}



	/**
	 * Called on the UI thread after both checks pass; onSuccessLoadMore later reads
	 * getListDataLoad.
	 */
	public abstract void toGetMoreDataFromNet();
	
	
	public void toRefreshListViewSlient(){
		if (toCheckNetwork() && toCheckData()) {
			runOnUiThreadSafety(new Runnable() {
				@Override
				public void run() {
					toGetRefreshSlientDataFromNet();
				}
			});
		} else {
			onRefreshCompleteListView();
		}
	}
		


	/**
	 * Called on the UI thread by a pull-down refresh once both checks pass.
	 */
	public abstract void toGetRefreshSlientDataFromNet();
	
	
	public List<T> getListDataLoad() {
		return listDataLoad;
	}
	
	
	public void setListDataLoad(List<T> listDataLoad) {
		this.listDataLoad = listDataLoad;
	}
	
	
	public List<T> getListDataRefreshListView() {
		return listDataRefreshListView;
	}
	
	
	public void setListDataRefreshListView(List<T> listDataRefreshListView) {			
		this.listDataRefreshListView = listDataRefreshListView;
	}
	
	
	/**
	 * Subclass hooks that ListDataAdapter forwards to, so the fragment supplies the child counts,
	 * child items and views.
	 */
	protected abstract int getChildrenCount(int groupPosition);
	
	protected abstract  Object getChild(int groupPosition, int childPosition);
	
	protected abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);
	
	protected abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
	/*****************************************************
	 * 数据适配器
	 *****************************************************/
	public class ListDataAdapter extends BaseExpandableObjAdapter<T> {
		
		
		public int getChildrenCount(int groupPosition) {
			return BaseExpandableListFragment.this.getChildrenCount(groupPosition);
		}
		
		
		public Object getChild(int groupPosition, int childPosition) {
			
			return BaseExpandableListFragment.this.getChild(groupPosition, childPosition);
		}
		
		
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			
			return BaseExpandableListFragment.this.getGroupView(groupPosition, isExpanded, convertView, parent);
		}
		
		
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			
			return BaseExpandableListFragment.this.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

	}
	
}
