/*
 * Loads one page of list items on a background thread and shows it in a pull-to-refresh list
 * through its adapter. start posts message 1, doRun moves the page index, fetches and parses the
 * result into data and posts message 2 or an ErrorType code, and handle, on the handler's thread,
 * routes errors or fills the adapter. With a ListPagerModel, a refresh goes back to page 1 and
 * clears the adapter first, while a load-more takes the next page and appends it. stdModel, data
 * and the page index are shared by the background run and handle.
 */
package com.caldador.core.view.thread;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.caldador.core.adapter.BaseListAdapter;
import org.json.JSONException;
import com.caldador.core.view.model.BaseModel;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.view.pullrefresh.PullToRefreshListView;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.util.ErrorType;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public abstract class RefreshListThread<T extends BaseModel> extends GetObjThread<T> {
    private BaseListAdapter<T> adapter;
    protected PullToRefreshListView listview;
    protected List<T> data;
    /**
     * Paging state; when null no index is kept and every load appends to the adapter without
     * clearing it.
     */
    private ListPagerModel pageModel;

    /**
     * Keeps t, which doRun hands to getWithList with the fetched result; with no page model, each
     * load appends.
     */
    public RefreshListThread(PullToRefreshListView listview, BaseListAdapter<T> adapter, T t) {
        super(listview.getContext());
        this.adapter = adapter;
        this.listview = listview;
        this.t = t;
    }

    public RefreshListThread(PullToRefreshListView listview, BaseListAdapter<T> adapter, ListPagerModel listPagerModel, T t) {
        super(listview.getContext());
        this.adapter = adapter;
        this.listview = listview;
        this.pageModel = listPagerModel;
        this.t = t;
    }

    /**
     * Seeds data with a ready list and leaves t unset; since pageModel is null, message 1 adds
     * this list to the adapter if it is handled before stdModel is stored.
     */
    public RefreshListThread(PullToRefreshListView listview, BaseListAdapter<T> adapter, List<T> data) {
        super(listview.getContext());
        this.data = data;
        this.adapter = adapter;
        this.listview = listview;
    }

    @Override
    public synchronized void start() {
        super.start();
        showErrorToast = false;
        showExceptionTost = false;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void doRun() {
        // Example: index 3 with isRefresh false asks for page 4; isRefresh true asks for page 1
        // whatever the index was.
        if (pageModel != null) {
            if (pageModel.isRefresh) {
                pageModel.index = 1;
            } else {
                pageModel.index++;
            }
        }
        boolean loaded = false;
        try {
            stdModel = runInBackgroundGetObj();
            data = getWithList(stdModel.getResult(), t);
            loaded = true;
            // loaded turns true only after parsing succeeds, so the finally block keeps the
            // advanced index.
            handler.sendEmptyMessage(2);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(ErrorType.HTTP_REQ_ERROR);// 会调用onHttpReqError
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(ErrorType.HTTP_REQ_ERROR);// 会调用onHttpReqError
        } catch (NetWorkException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(ErrorType.NET_ERROR);// 会调用onNetError
        } catch (ReflectException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(ErrorType.PARSE_ERROR);// 会调用onParseError
        } catch (JSONException e) {
            handler.sendEmptyMessage(ErrorType.PARSE_ERROR);// 会调用onParseError
            e.printStackTrace();
        } finally {
            // A failed load-more puts the index back so the same page is asked for again.
            if (!loaded && pageModel != null && !pageModel.isRefresh) {
                pageModel.index--;
            }
        }
    }

    @Override
    public List<T> runInBackground() throws ClientProtocolException, IOException, NetWorkException {
        return super.runInBackground();

    }

    @Override
    protected void handle(Message msg) {
        // Once canceled is set, every message is dropped, errors included, so neither the adapter
        // nor the list is touched.
        if (!canceled) {
            switch (msg.what) {
                case ErrorType.PARSE_ERROR:
                    onParseError();
                    return;
                case ErrorType.NET_ERROR:
                    onNetError();
                    return;
                case ErrorType.HTTP_REQ_ERROR:
                    onHttpReqError();
                    return;
                // Since && binds tighter than ||, this returns for a refreshing page model or once
                // stdModel is stored, and falls through otherwise.
                case 1:
                    // Once the request has answered (stdModel set), message 2 adds its page, so
                    // message 1 must not add it too.
                    if (pageModel != null && pageModel.isRefresh || stdModel != null) {// 如果是下拉刷新
                        return;
                    }
                    break;
                case 2:
                    break;
                default:
                    return;
            }
            if (adapter != null) {
                if (pageModel != null) {
                    if (pageModel.isRefresh) {
                        adapter.clear();
                        // A null or empty refresh page goes to onNoData, which clears the list and
                        // returns before onEnd; onSuccess runs only for a non-empty refresh page.
                        if (data == null || data != null && data.size() == 0) {
                            onNoData("暂无数据");
                            return;
                        }
                        onSuccess(data);
                    }
                }
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
            }
            listview.onRefreshComplete();
            onEnd(stdModel, t);
        }
    }

    protected void onSuccess(List<T> data) {
    }

    @Override
    protected boolean onError(String showTitle, int status) {
        if (listview != null) {
            listview.onRefreshComplete();
        }
        adapter.clear();
        adapter.notifyDataSetChanged();

        setDefListView(listview);
        return super.onError(showTitle, status);
    }

    @Override
    protected void onNoData(String tip) {
        if (listview != null) {
            listview.onRefreshComplete();
        }
        adapter.clear();
        adapter.notifyDataSetChanged();

        setDefListView(listview);

        super.onNoData(tip);
    }

    public View getEmptyView(String tip) {
        TextView tv = new TextView(context);
        tv.setText(tip);
        return tv;
    }

    public ListPagerModel getPageModel() {
        return pageModel;
    }

    public void setPageModel(ListPagerModel pageModel) {
        this.pageModel = pageModel;
    }
}
