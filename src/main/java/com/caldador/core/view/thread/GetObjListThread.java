/*
 * Extends the single-object request to fill a pull-to-refresh list: getList splits the parsed T
 * into rows of E, which END adds to the adapter. With a ListPagerModel, doRun sets the page index
 * before the request (1 on refresh, one more on load-more), and restorePageIndex undoes the
 * increment on failure. Refresh clears the adapter first, while load-more appends. Errors and
 * empty results clear the list, end the refresh animation and put the message in the list's empty
 * view.
 */
package com.caldador.core.view.thread;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.caldador.core.adapter.BaseListAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import com.caldador.core.view.model.BaseModel;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.view.pullrefresh.PullToRefreshBase;
import com.caldador.core.view.pullrefresh.PullToRefreshListView;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.util.ReflectUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * <p>
 * 线程中获取列表数据，并且绑定数据到<b>adapter</b>并设置到<b>listview</b><br/>
 * 	简介：方便进行快速的请求获取数据以及列表控制。<br/>
 *  二次开发方式：在 runInBackgroundGetObj() 中进行数据请求，请求到的数据在 getList(T t) 进行分割加工<br/>
 *  实现用法：<br/>
 *  //Http请求数据<br/>
 	new GetObjListThread<Goods, Goods>(listview, adapter, pageModel, new Goods()) {
			public List<Goods> getList(Goods t) {
				return t.goodsList;
			}

			public StdModel runInBackgroundGetObj() {
				return API.getGoods(page, pageSize, u.id);
			}
		}.start();
 * </p>
 * 
 * @param <T>
 *            原列表数据对象，例如 qq列表中的Group，需要完整的转json为对象<br/>
 *            最常用 class Person{List<Friend> list; }类型
 * @param <E>
 *            <b>里层</b>对象，colist中的Friend，BaseListAdapter中的一些字段<br/>
 */
public abstract class GetObjListThread<T extends BaseModel, E extends BaseModel>
		extends GetObjThread<T> {
	protected BaseListAdapter<E> adapter;
	protected ListPagerModel pageModel;
	protected PullToRefreshListView listview;
	protected List<E> data;
	protected E e;

	public GetObjListThread(PullToRefreshListView list,
			BaseListAdapter<E> adapter, T t) {
		super(list.getContext());
		this.adapter = adapter;
		this.listview = list;
		// t must be assigned after super, because the context-only super constructor leaves it
		// null.
		this.t = t;
	}

	public GetObjListThread(PullToRefreshListView list,
			BaseListAdapter<E> adapter, ListPagerModel pageModel, T t) {
		super(list.getContext());
		this.adapter = adapter;
		this.listview = list;
		this.pageModel = pageModel;
		this.t = t;
	}

	/**
	 * 一般用于本地数据列表获取数据
	 * 
	 * @param list
	 * @param adapter
	 * @param data
	 */
	public GetObjListThread(PullToRefreshListView list,
			BaseListAdapter<E> adapter, List<E> data) {
		super(list.getContext());
		// t stays null here, so doRun returns at once; with no page model and no stdModel, the
		// START message falls through into END, which adds these rows.
		this.data = data;
		this.adapter = adapter;
		this.listview = list;
	}

	/**
	 * With both flags off, dealError never toasts for -1, -2 or -3 errors; the message still
	 * reaches the empty view.
	 */
	public synchronized void start() {
		showExceptionTost = false;
		showErrorToast = false;
		super.start();
	};

	/**
	 * Only load-more moved the index forward, so only it is undone: from index 2, load-more
	 * requests 3, and a failure sets it back to 2; refresh always requests 1 and leaves it.
	 */
	private void restorePageIndex() {
		if (pageModel != null && !pageModel.isRefresh) {
			pageModel.index -= 1;
		}
	}

	@Override
	public void doRun() {
		if (t == null) {
			return;// 本地数据列表已在开始时显示
		}
		// Example: after a load-more from index 1 the request asks for page 2; a later refresh
		// asks for page 1 again.
		if (pageModel != null) {
			if (pageModel.isRefresh) {
				pageModel.index = 1;// 刷新时索引置为第一页
			} else {
				pageModel.index += 1;// 加载更多时索引加一
			}
		}
		try {
			stdModel = runInBackgroundGetObj();
			// Parsing is done inline here, so a doParse override has no effect on this class;
			// getList then picks the rows out of the parsed t.
			t = (T) ReflectUtil.copy(t.getClass(),
					new JSONObject(stdModel.getResult()));
			data = getList(t);
			// END is posted only after getList returns, so handle sees data already set.
			handler.sendEmptyMessage(END);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			restorePageIndex();
			handler.sendEmptyMessage(-1);
		} catch (IOException e) {
			e.printStackTrace();
			restorePageIndex();
			handler.sendEmptyMessage(-1);
		} catch (NetWorkException e) {
			e.printStackTrace();
			restorePageIndex();
			handler.sendEmptyMessage(-2);
		} catch (ReflectException e) {
			e.printStackTrace();
			restorePageIndex();
			handler.sendEmptyMessage(-3);
		} catch (JSONException e) {
			restorePageIndex();
			handler.sendEmptyMessage(-3);
			e.printStackTrace();
		}
	}

	@Override
	public List<T> runInBackground() throws ClientProtocolException,
			IOException, NetWorkException {

		return super.runInBackground();
	}

	/**
	 * Unlike the base handle, START shows no dialog, and a canceled thread drops every message,
	 * errors included.
	 */
	protected void handle(Message msg) {
		if (canceled) {
			return;
		}
		switch (msg.what) {
		case -3:
			onParseError();
			break;
		case -2:
			onNetError();
			break;
		case -1:
			onHttpReqError();
			break;
		case START:
			onStart();
			// On refresh, START waits for END, and so it does once the request has answered
			// (stdModel set), as END adds that page. The fall-through below runs only before an
			// answer on load-more, or when there is no page model.
			if (pageModel != null && pageModel.isRefresh || stdModel != null) {
				break;
			}
			// 非刷新时在开始时就显示已有数据
		case END:
			// When the adapter or the list view is missing, only onEnd runs, with the parsed t.
			if (adapter != null && listview != null) {
				if (pageModel != null) {
					if (pageModel.isRefresh) {
						// Refresh replaces the rows: the adapter is cleared before new data is
						// added.
						adapter.clear();
						if (data == null
								|| (data != null && data.size() == 0)) {
							// An empty refresh returns here, so onEnd is not called for it.
							listview.onRefreshComplete();
							onNoData("没有数据");
							return;
						}
					}
					if (data != null && (listview.getMode() == PullToRefreshBase.Mode.BOTH
							|| listview.getMode() == PullToRefreshBase.Mode.PULL_FROM_END)) {
						data.size();
						int pageSize = pageModel.pageSize;
					}
				}
				// A null data list is skipped, but the list is still redrawn and the refresh
				// animation ended.
				if (data != null)
					adapter.addAll(data);
				adapter.notifyDataSetChanged();
				listview.onRefreshComplete();
				onEnd(stdModel, t);
			} else {
				onEnd(stdModel, t);
			}
			break;
		}
	}

	/**
	 * setDefListView must run before super.onError, because dealError's setEmptyView only fills
	 * defListView; without an adapter the empty view is left unset.
	 */
	protected boolean onError(String errorMsg, int errorType) {
		if (listview != null) {
			listview.onRefreshComplete();
		}
		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			setDefListView(listview);
		}
		return super.onError(errorMsg, errorType);
	}

	/**
	 * Same clearing as onError; the base class then handles the message with code -4.
	 */
	protected void onNoData(String errorMsg) {
		if (listview != null) {
			listview.onRefreshComplete();
		}
		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			setDefListView(listview);
		}
		super.onNoData(errorMsg);
	}

	/**
	 * Builds a plain TextView that shows the message.
	 */
	public View getEmptyView(String errorMsg) {
		TextView tv = new TextView(context);
		tv.setText(errorMsg);
		return tv;
	}

	/**
	 * Returns the rows to display from the parsed T; returning null or an empty list makes a
	 * refresh show the no-data state.
	 */
	public abstract List<E> getList(T t);

	public ListPagerModel getPageModel() {
		return pageModel;
	}

	public void setPageModel(ListPagerModel pageModel) {
		this.pageModel = pageModel;
	}

}
