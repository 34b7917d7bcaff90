/*
 * Drives a pull-to-refresh, load-more list whose rows are held by listAdapter, rebuilt on each
 * refresh and drawn through getItemView, or by an optional subclass-set baseListAdapter that is
 * filled in place. initViews wires the widget's pull-down, scroll-to-end, scroll and item-click
 * callbacks to this fragment, and onResume refreshes while listAdapter is empty. Two paging
 * counters coexist: page, whose index and isRefresh flag are set before each request, and
 * pageIndex, advanced after a load-more succeeds. The abstract methods fetch data, which is passed
 * back through setListDataRefreshListView and the onSuccess methods.
 */
package com.renvora.agent.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.BaseObjAdapter;
import com.renvora.agent.listener.OnNeedLoadDataListener;
import com.renvora.agent.utils.AppUtils;
import com.renvora.agent.widget.OnLoadListener;
import com.renvora.agent.widget.listview.PullToRefreshEndlessListView;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.view.pullrefresh.PullToRefreshBase;
import com.caldador.mobile.util.CollectionUtils;
import com.caldador.mobile.util.LogUtils;

import java.util.List;

/**
 * OnRefreshListener支持下拉刷新的ListView
 * OnLoadListener支持加载更多的ListView
 * 
 */
public abstract class BaseListFragment<T> extends BaseStateFragment implements OnLoadListener,
			PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener,OnNeedLoadDataListener{
	
	/**
	 * Null until initListViewArea runs from initViews; most methods here use it without a null
	 * check.
	 */
	protected PullToRefreshEndlessListView ptrListView;
	
	/**
	 * Holds the load-more page read by onSuccessLoadMore(); the overload taking a list does not
	 * use this field.
	 */
	private List<T> listDataLoad;
	
	private List<T> listDataRefreshListView;
	
	/**控制是否在无数据情况下显示空数据提示*/
	protected boolean isHasEmptyView = true;
	
	protected ListDataAdapter listAdapter;
	/**
	 * Set by subclasses. When non-null it is bound instead of listAdapter, gets refreshed and
	 * appended data, and is the adapter that notifyDataSetChanged prefers.
	 */
	protected BaseListAdapter<T> baseListAdapter;
	protected int pageIndex = 1;
	/**
	 * Created in onCreateView with index 1. isRefresh decides whether setListDataRefreshListView
	 * replaces or extends baseListAdapter's rows.
	 */
	protected ListPagerModel page;
	
	protected void onFailedLoadMore() {
		// Closes both the refresh spinner and the load footer; toLoadMoreListView calls this when
		// its checks fail.
		onRefreshCompleteListView();
		ptrListView.onLoadCompleted();
	};

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// page is created before super.onCreateView, so it exists before the base view setup runs.
		page = new ListPagerModel();
		page.index = 1;
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	
	public void setLoadCompletedAll(){
		// Marks the list fully loaded; it needs initViews to have run.
		ptrListView.onLoadCompletedAll();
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
	
	protected void addHeaderView(View view,boolean isSelectable){
		if(view!=null){
			ptrListView.getRefreshableView().addHeaderView(view,null,isSelectable);
		}
	}


	protected void removeHeaderView(View headView){
		if(headView != null){
			// Focus is cleared from the header before it is removed from the inner list.
			ptrListView.getRefreshableView().clearChildFocus(headView);
			ptrListView.getRefreshableView().removeHeaderView(headView);
		}
		
	}
	
	protected void setSecttion(int index){
		// The position counts rows of the inner list, so header views take positions too.
		ptrListView.getRefreshableView().smoothScrollToPosition(index);
	}
	
	/**
	 * With true this redoes the empty-view setup of initListViewArea on the inner list; with false
	 * it detaches the empty view, so no placeholder shows.
	 */
	protected void setEmptyShow(boolean show){
		System.out.println("setEmptyShow show="+show);
		if(show){
			if(isHasEmptyView){
				View noDataView = findViewById(R.id.noData);
				TextView noDataTextView=(TextView) findViewById(R.id.noData_text);
				if (noDataTextView != null) {
					noDataTextView.setText(getEmptyText());
				}
				ptrListView.getRefreshableView().setEmptyView(noDataView);
			}
			
		}else{
			ptrListView.getRefreshableView().setEmptyView(null);
		}
	}

	
	public int getCount() {
		// Needs listAdapter, which exists only after a refresh has been handled.
		return listAdapter.getCount();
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
	public T getItem(int position) {
		return (T) listAdapter.getItem(position);
	}
	
	
	/**根据id获取对应列表数据<br/>
	 * 
	 * @param id
	 * @return
	 */
	public T getItemById(Long id) {
		return listAdapter.getItemById(id);
	}
	

	/********* 可配置方法区 ************************************************************/
	

	/** 设置页大小
	 * @return
	 */
	protected int getPageSize(){
		return 8;
	}
	

	protected boolean hasData() {
		return !CollectionUtils.isEmpty(getListDataRefreshListView());
	}

	
	protected void initListViewArea() {
		System.out.println("初始化ListView");
		ptrListView = (PullToRefreshEndlessListView) findViewById(R.id.ptrListView);
		AppUtils.setRefreshLabel(getActivity(), ptrListView);
		if(isHasEmptyView){
			View noDataView = findViewById(R.id.noData);
			TextView noDataTextView=(TextView) findViewById(R.id.noData_text);
			if (noDataTextView != null) {
				noDataTextView.setText(getEmptyText());
			}
			System.out.println("空数据提示信息："+getEmptyText());
			// Here the empty view is set on the widget itself, while setEmptyShow sets it on the
			// inner list.
			ptrListView.setEmptyView(noDataView);
		}

		ptrListView.setOnScrollListener(new AbsListView.OnScrollListener() {  
			  
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//在滑动的同时收缩软键盘
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
				// Hides the soft keyboard on every scroll-state change, including the return to
				// idle.
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);  
			}
			  
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

			
		}
	});//失去焦点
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
			LogUtils.debug("--------listAdapter.getCount()------"+listAdapter.getCount());
		}
		// Only listAdapter is checked, so a list backed by baseListAdapter alone counts as empty
		// and reloads on each resume.
		return listAdapter != null && listAdapter.getCount() > 0;
	}

	
	/**
	 * 更新ListView数据
	 */
	public void notifyDataSetChanged(){
		runOnUiThreadSafety(new Runnable() {
			
			@Override
			public void run() {
				// Only one adapter is notified, and baseListAdapter wins when both exist.
				if(baseListAdapter!=null){
					baseListAdapter.notifyDataSetChanged();
				}else if(listAdapter!=null){
					listAdapter.notifyDataSetChanged();
				}				
			}
		});
	}
	
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// By default every row inflates the no-data layout and ignores convertView; subclasses
		// that draw rows through listAdapter override this.
		return this.getLayoutInflater().inflate(R.layout.no_data_layout, null);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(baseListAdapter!=null){ 
			// A click at exactly baseListAdapter.getCount() + 2 fetches more data directly,
			// without the checks or the page.index step of toLoadMoreListView. For example, with
			// 10 items a click at position 12 triggers it.
			if(position == baseListAdapter.getCount()+2){
					/* 这里操作加载更多数据 */
					toGetMoreDataFromNet();
			}
		}
		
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
		postSafety(new Runnable() {
			
			@Override
			public void run() {
				ptrListView.onLoadCompleted();
			}
		});
	}
	
	protected void onRefreshCompleteListView() {
		if(ptrListView!=null){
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
		if (!isFinishedStart()) {
			toRefreshListView();
		}
	}
	
	
	
	
	protected void onSuccessRefresh() {
		toShowPageContent();
		onSuccessPullRefreshListView();
		onRefreshCompleteListView();
	}
	
	protected void onSuccessLoadMore() {
		try {
			
			// Reads listDataLoad; a null value throws, which is caught, printed and leaves
			// pageIndex unchanged.
			final int originalSize=getListDataLoad().size();
			if (originalSize < getPageSize()) {
				onLoadCompletedAllListView();
			}
			toUpdateListViewMore(getListDataLoad());		
			pageIndex ++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as onSuccessLoadMore() but takes the page directly. With a page size of 8, a
	 * 3-item page marks the list fully loaded and is still appended; pageIndex then rises by one.
	 */
	protected void onSuccessLoadMore(List<T> data){
		try {
			
			final int originalSize=data.size();
			if (originalSize < getPageSize()) {
				onLoadCompletedAllListView();
			}
			toUpdateListViewMore(data);		
			pageIndex ++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	protected void onSuccessPullRefreshListView(){
		onSuccessRefreshListView();
	}
	
	
	protected void onSuccessRefreshListView(){
		pageIndex = 1;
		toUpdateViewList();
	}

	
	public void setAdapterToListView() {
		// baseListAdapter takes priority. Otherwise listAdapter is bound with the page size, which
		// the widget receives on both branches.
		if(ptrListView!=null){
			if(baseListAdapter!=null){
				ListView listView = ptrListView.getRefreshableView();
				if(listView!=null){
					ptrListView.setAdapter(baseListAdapter,getPageSize());
				}
			}else{
				ListView listView = ptrListView.getRefreshableView();
				if(listView!=null){
					final ListAdapter adapter = listView.getAdapter();
					if (adapter != null || adapter != listAdapter ) {
						ptrListView.setAdapter(listAdapter,getPageSize());
					}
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
		// Asks for the page after pageIndex without changing it; after a refresh that is page 2.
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
	
	
	
	protected void toUpdateListViewMore(List<T> listData){
		// Runs on the caller's thread and always appends to listAdapter, so a refresh must have
		// created it; baseListAdapter, if set, gets the same rows too.
		listAdapter.addListData(listData);
		listAdapter.notifyDataSetChanged();

		if(baseListAdapter!=null){
			baseListAdapter.addAll(listData);
			baseListAdapter.notifyDataSetChanged();
		}


	}
	
	protected void toUpdateViewList(){
		// Runs on the caller's thread; the new adapter drops every page appended before.
		listAdapter=new ListDataAdapter();
		listAdapter.setListData(getListDataRefreshListView());
		setAdapterToListView();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pull gesture uses the silent path, which posts its work and calls a different
		// abstract fetch.
		toRefreshListViewSlient();
	}
	
	
	public void toRefreshListView() {
		if (toCheckNetwork() && toCheckData()) {
			// page is reset before the fetch is called directly on the caller's thread, so
			// setListDataRefreshListView sees isRefresh true and replaces baseListAdapter's rows.
			page.isRefresh = true;
			page.index = 1;
			toGetRefreshDataFromNet();
		} else {
			onRefreshCompleteListView();
		}
	}
	
	public abstract void toGetRefreshDataFromNet();
	
	
	public void toLoadMoreListView(){
		if (toCheckNetwork() && toCheckData()) {
			page.isRefresh = false;
			// page.index is increased before the request is sent; a subclass whose request fails
			// steps it back. For example, after a refresh it is 1, and the first load-more sends
			// 2.
			page.index++;
			toGetMoreDataFromNet();
		} else {
			// page.index is not increased when a check fails, and both indicators are closed.
			onFailedLoadMore();
		}
	}



	public abstract void toGetMoreDataFromNet();
	
	
	public void toRefreshListViewSlient(){
		if (toCheckNetwork() && toCheckData()) {
			runOnUiThreadSafety(new Runnable() {
				@Override
				public void run() {
					// page is reset inside the posted runnable, so until it runs page.index still
					// holds its old value.
					page.isRefresh = true;
					page.index=1;
					toGetRefreshSlientDataFromNet();
				}
			});
		} else {
			onRefreshCompleteListView();
		}
	}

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
		// With baseListAdapter set, a refresh clears and refills it, while a load-more appends:
		// after a 10-row list, a 5-row load-more leaves 15 rows. The field is replaced in both
		// cases.
		if(baseListAdapter!=null){
			if(page.isRefresh){
				baseListAdapter.clear();
				baseListAdapter.addAll(listDataRefreshListView);
			}else{
				baseListAdapter.addAll(listDataRefreshListView);
			}
		}
		this.listDataRefreshListView = listDataRefreshListView;
	}
	
	
	/*****************************************************
	 * 数据适配器
	 *****************************************************/
	public class ListDataAdapter extends BaseObjAdapter<T> {
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			return BaseListFragment.this.getItemView(position, convertView, parent);
		}

	}
	
}
