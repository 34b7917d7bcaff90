package com.renvora.agent.listener;

/**
 * 用来处理这使用不同的方式刷新数据得监听器
 */

public interface OnNeedLoadDataListener {

	/**
	 * 刷新列表数据时调用
	 */
	public void toRefreshListView();
	
	
	
	/**
	 * 加载更多数据时调用
	 */
	public void toLoadMoreListView();
	
	
	/**
	 * 静默刷新列表数据时调用
	 */
	public void toRefreshListViewSlient();
	
}
