package com.caldador.core.thread;

import android.os.Message;

import cc.core.pullrefresh.PRListView;

import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.view.model.BaseModel;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.view.thread.RefreshListThread;

/**
 * RefreshListThread for the fragments' PRListView: it loads a page of T from the result array the
 * same way, and also drives the list's paging: the header shows as refreshing while a refresh
 * loads, and after each page the footer pull is stopped when the page holds fewer than
 * pageModel.pageSize rows (the last page) and allowed again otherwise.
 */
public abstract class RefreshListThread1<T extends BaseModel> extends RefreshListThread<T> {

	protected PRListView prListView;

	public RefreshListThread1(PRListView listview, BaseListAdapter<T> adapter,
			ListPagerModel pageModel, T t) {
		super(listview, adapter, pageModel, t);
		this.prListView = listview;
	}

	@Override
	protected void handle(Message msg) {
		super.handle(msg);
		if (canceled) {
			return;
		}
		ListPagerModel pageModel = getPageModel();
		if (msg.what == START && pageModel != null && pageModel.isRefresh) {
			prListView.showHeaderRefresh();
		} else if (msg.what == END && pageModel != null) {
			if (data == null || data.size() < pageModel.pageSize) {
				prListView.hideFooterView();
			} else {
				prListView.showFooterView();
			}
		}
	}
}
