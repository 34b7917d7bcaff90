/*
 * Background fetch that fills a BaseListAdapter attached to a PRListView, page by page. start
 * queues message 1, which shows the header spinner on a refresh, and then runs doRun. doRun sets
 * the page index, fetches the response, copies its data object into a new T by reflection,
 * extracts the items with getList and posts 2. A failure undoes the page increment and posts -1,
 * -2 or -3. handle, which runs on the handler's thread, clears the adapter on a refresh, shows or
 * hides the footer based on page size and appends the items. The error and empty-data paths end
 * the refresh and clear the adapter.
 */
package com.caldador.core.thread;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cc.core.pullrefresh.PRListView;

import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.model.BaseModel;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.util.ReflectUtil;
import com.caldador.core.view.pullrefresh.PullToRefreshBase;
import com.caldador.core.view.thread.GetObjThread;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * com.caldador.core.thread
 * 
 * 以Get方式获取列表对象 一般用于下拉或分页列表，单个Item和List<Item>直接分析
 * 
 * 请求返回结果解析如：{"status":1,"code":"0","data":{"username":"demo"
 * ,"::::ITEM::::":[{},{}]}}
 * 
 * @param <T>
 *            GetObjListThread对象 即上述data中的对象
 * @param <E>
 *            列表中Item的类型
 * 
 */
public abstract class GetObjListThread<T extends BaseModel , E extends BaseModel> extends
		GetObjThread<T>
{

	protected PRListView listview;
	protected E e;
	protected List<E> data;

	private BaseListAdapter<E> adapter;
	private ListPagerModel pageModel;

	public GetObjListThread(PRListView listview , BaseListAdapter<E> adapter , T t)
	{
		// The context comes from the list view, so listview must not be null.
		super( listview.getContext() );
		this.adapter = adapter;
		this.listview = listview;
		this.t = t;
	}

	public GetObjListThread(PRListView listview , BaseListAdapter<E> adapter ,
			ListPagerModel model , T t)
	{
		super( listview.getContext() );
		this.adapter = adapter;
		this.listview = listview;
		this.pageModel = model;
		this.t = t;
	}

	public GetObjListThread(PRListView listview , BaseListAdapter<E> adapter ,
			List<E> data)
	{
		super( listview.getContext() );
		this.data = data;
		this.adapter = adapter;
		this.listview = listview;
	}

	@Override
	public synchronized void start()
	{
		// Turns off the parent's exception and error toast flags before the thread runs.
		this.showExceptionTost = false;
		this.showErrorToast = false;
		// Queued before the thread starts, so the header spinner can appear while the request is
		// running.
		handler.sendEmptyMessage( 1 );
		super.start();
	}

	private void restorePageIndex()
	{
		// Only a load-more incremented the index, so only that case is undone. For example, index
		// 3 goes to 4 before the request, and a failed request sets it back to 3.
		if( pageModel != null && !pageModel.isRefresh )
			pageModel.index--;
	}

	@Override
	public void doRun()
	{
		if (pageModel != null) {
			if( pageModel.isRefresh )// 判断刷新问题
			{
				// A refresh always restarts at page 1. A load-more from page 1 asks for page 2.
				pageModel.index = 1;
			}else {
				pageModel.index++;
			}
		}
		try
		{
			stdModel = runInBackgroundGetObj();
			// Replaces t with a new instance of the same class filled from the response's data
			// object, so t must not be null here.
			t = (T) ReflectUtil.copy( t.getClass() , new JSONObject( stdModel.getData() ));
			data = getList(t);
			handler.sendEmptyMessage( 2 );// 成功
		}
		catch( IOException e )
		{
			e.printStackTrace();
			restorePageIndex();
			handler.sendEmptyMessage( -1 );
		}
		catch( NetWorkException e )
		{
			e.printStackTrace();
			restorePageIndex();
			handler.sendEmptyMessage( -2 );
		}
		catch( ReflectException e )
		{
			e.printStackTrace();
			restorePageIndex();
			handler.sendEmptyMessage( -3 );
		}
		catch( JSONException e )
		{
			// 请求的数据不是想要的结果
			restorePageIndex();
			handler.sendEmptyMessage( -3 );
			e.printStackTrace();
		}
	}

	@Override
	public List<T> runInBackground() throws IOException , NetWorkException
	{
		return super.runInBackground();
	}

	@Override
	protected void handle( Message msg )
	{
		// Once canceled, every message is dropped, including the one that would end the refresh.
		if( !canceled )
		{
			switch( msg.what )
			{
				case -1:
					onHttpReqError();
					break;
				case -2:
					onNetError();
					break;
				case -3:
					onParseError();
					break;
				case 1:
					// The spinner is shown only for a refresh, and only when paging is in use.
					if( pageModel != null )
						if( pageModel.isRefresh )
							listview.showHeaderRefresh();
					break;
				case 2:
					if(adapter != null){
						if (pageModel != null) {
							if( pageModel.isRefresh )
							{
								// Old rows are cleared only on a refresh, so a load-more appends
								// to the existing items.
								adapter.clear();
								// 判断data是否为空
								if( data == null || (data!=null&&data.size() == 0 ))
								{
									// 加载数据完毕
									listview.onRefreshComplete();
									// The onNoData override below clears the adapter again and
									// ends the refresh.
									onNoData("没有数据");
									return;
								}
							}
							// Only modes 2 and 3 (PULL_FROM_END, BOTH) use the footer. A page shorter than pageSize is
							// the last one, so with pageSize 10, seven items hide it.
							if( listview.getMode() == PullToRefreshBase.Mode.BOTH
									|| listview.getMode() == PullToRefreshBase.Mode.PULL_FROM_END )
							{
								if( data == null || data.size() < pageModel.pageSize )
									listview.hideFooterView();
								else
									listview.showFooterView();
							}
						}
						// 添加到adapter
						if( data != null )
							adapter.addAll( data );// 添加data
						adapter.notifyDataSetChanged();
					}

					// Called after the adapter update, so the refresh indicator stops once the new
					// rows are in place.
					listview.onRefreshComplete();
					break;
			}
		}
	}

	public abstract List<E> getList( T data );

	@Override
	protected boolean onError( String msg , int type )
	{
		if( listview != null )
			listview.onRefreshComplete();
		// The adapter is used here without a null check.
		adapter.clear();
		adapter.notifyDataSetChanged();
		setDefListView( listview );
		return super.onError( msg , type );
	}

	@Override
	protected void onNoData( String msg )
	{
		if( listview != null )
			listview.onRefreshComplete();
		adapter.clear();
		adapter.notifyDataSetChanged();
		setDefListView( listview );
		super.onNoData( msg );
	}

	public View getEmptyView( String msg )
	{
		TextView tv = new TextView( context );
		tv.setText( msg );
		return tv;
	}

	public ListPagerModel getPageModel()
	{
		return pageModel;
	}

	public void setPageModel( ListPagerModel pageModel )
	{
		this.pageModel = pageModel;
	}

}
