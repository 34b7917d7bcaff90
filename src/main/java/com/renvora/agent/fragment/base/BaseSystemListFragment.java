/*
 * Flat-list counterpart of the expandable base. It has a ListView with id ptrListView, an optional
 * noData empty view, and an inner ListDataAdapter whose getView calls getItemView. Data stored
 * with setListDataRefreshListView reaches the screen only when toUpdateViewList builds a new
 * adapter on the UI thread and attaches it. Subclasses override getItemView, which by default
 * inflates the no-data layout for every row, and onItemClick, which does nothing.
 */
package com.renvora.agent.fragment.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.BaseObjAdapter;
import com.caldador.mobile.util.CollectionUtils;

import java.util.List;

public abstract class BaseSystemListFragment<T> extends
        BaseStateFragment implements AdapterView.OnItemClickListener {

    protected ListView ptrListView;
    /**
     * Null until toUpdateViewList runs. getCount and getItemById need it set.
     */
    protected BaseSystemListFragment<T>.ListDataAdapter listAdapter;

    public int getCount() {
        return listAdapter.getCount();
    }

    protected String getEmptyText() {
        return "暂无数据";
    }

    /**
     * Private, unlike the expandable base, so subclasses cannot turn the empty view off.
     */
    private boolean isHasEmptyView = true;

    public View getEmptyView() {
        return ptrListView.getEmptyView();
    }

    /**
     * Returns null only while ptrListView is unset, that is before initViews. The cast to T is
     * unchecked.
     */
    public T getItem(int position) {
        return ptrListView == null ? null : (T) listAdapter.getItem(position);
    }

    public T getItemById(Long id) {
        return listAdapter.getItemById(id);
    }

    protected boolean hasData() {
        return !CollectionUtils.isEmpty(getListDataRefreshListView());
    }

    protected void initListViewArea() {
        ptrListView = (ListView) findViewById(R.id.ptrListView);
        if (isHasEmptyView) {
            View emptyView = (View) findViewById(R.id.noData);
            // The empty view is attached before the text lookup, so it is used even when
            // noData_text is missing.
            ptrListView.setEmptyView(emptyView);
            TextView tvEmpty = (TextView) findViewById(R.id.noData_text);
            if (tvEmpty != null) {
                tvEmpty.setText(getEmptyText());
            }
        }

        ptrListView.setOnItemClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        initListViewArea();
    }

    protected boolean isFinishedStart() {
        return listAdapter != null && listAdapter.getCount() > 0 ? true : false;
    }

    public void notifyDataSetChanged() {
        runOnUiThreadSafety(new Runnable() {

            @Override
            public void run() {
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Inflates without a parent and ignores convertView. Every row is therefore a fresh
        // no-data layout until a subclass overrides this.
        return getLayoutInflater().inflate(R.layout.no_data_layout, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }

    public void setAdapterToListView() {
        if (ptrListView != null) {
            ListView adapterView = (ListView) ptrListView;
            if (adapterView != null) {
                ListAdapter tempAdapter = adapterView.getAdapter();
                // Holds unless both the list's adapter and listAdapter are null, so listAdapter is
                // attached again on each call after the first update.
                if (tempAdapter != null || tempAdapter != listAdapter) {
                    ptrListView.setAdapter(listAdapter);
                }
            }

        }
    }

    protected String getLoadDataUrl(int pageNum) {
        return "";
    }

    protected void toUpdateViewList() {
        runOnUiThreadSafety(new Runnable() {

            @Override
            public void run() {
                // Because a fresh adapter is made per update, rows show the list that is current
                // when this runnable runs.
                listAdapter = new ListDataAdapter();
                listAdapter.setListData(getListDataRefreshListView());
                setAdapterToListView();
            }

        });
    }

    public class ListDataAdapter extends BaseObjAdapter<T> {

        @Override
        public View getView(int position, View convertView,
                ViewGroup parent) {
            return BaseSystemListFragment.this.getItemView(position,
                    convertView, parent);
        }
    }

    private List<T> listDataRefreshListView;

    public List<T> getListDataRefreshListView() {
        return listDataRefreshListView;
    }

    public void setListDataRefreshListView(List<T> listDataRefreshListView) {
        this.listDataRefreshListView = listDataRefreshListView;
    }

}
