package com.caldador.core.thread;

import cc.core.pullrefresh.PRListView;

import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.view.model.BaseModel;
import com.caldador.core.view.model.ListPagerModel;

/**
 * The thread of the feedback (complaint) list. That list comes as a plain result array, so it
 * loads and pages exactly as RefreshListThread1.
 */
public abstract class RefreshFeedBackListThread<T extends BaseModel> extends RefreshListThread1<T> {

	public RefreshFeedBackListThread(PRListView listview, BaseListAdapter<T> adapter,
			ListPagerModel pageModel, T t) {
		super(listview, adapter, pageModel, t);
	}
}
