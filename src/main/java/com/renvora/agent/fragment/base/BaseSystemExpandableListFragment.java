/*
 * Shows a list of T as groups in the ExpandableListView with id ptrListView, with an optional
 * noData empty view. Subclasses supply group views, child views and child counts through abstract
 * methods, and the inner ListDataAdapter forwards to them. Data is stored with
 * setListDataRefreshListView. onSuccessRefresh then shows the content page and passes through two
 * overridable hooks to toUpdateViewList, which builds a fresh adapter on the UI thread and
 * attaches it. onResume calls the empty hook toRefreshListView, where subclasses start loading.
 */
package com.renvora.agent.fragment.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.BaseExpandableObjAdapter;
import com.caldador.mobile.util.CollectionUtils;
import com.caldador.mobile.util.LogUtils;

import java.util.List;

public abstract class BaseSystemExpandableListFragment<T> extends
        BaseStateFragment implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener {

    protected ExpandableListView ptrListView;
    /**
     * Null until toUpdateViewList first runs. getGroupCount and getItemById need it set, while
     * isFinishedStart and notifyDataSetChanged check for null.
     */
    protected BaseSystemExpandableListFragment<T>.ListDataAdapter listAdapter;

    public void addHeaderView(View v) {
        ptrListView.addHeaderView(v);
    }

    public int getGroupCount() {
        return listAdapter.getGroupCount();
    }

    protected String getEmptyText() {
        return "暂无数据";
    }

    /**
     * Protected so that a subclass can clear it before initViews to keep the list without an empty
     * view.
     */
    protected boolean isHasEmptyView = true;

    public View getEmptyView() {
        return ptrListView.getEmptyView();
    }

    public T getGroup(int position) {
        // Guards only on ptrListView, which initViews sets, so listAdapter must also exist. The
        // cast to T is unchecked.
        return ptrListView == null ? null : (T) listAdapter.getGroup(position);
    }

    @Deprecated
    public T getItemById(Long id) {
        return listAdapter.getItemById(id);
    }

    /**
     * Checks the stored list rather than the adapter, so it reflects data set before
     * toUpdateViewList has run.
     */
    protected boolean hasData() {
        return !CollectionUtils.isEmpty(getListDataRefreshListView());
    }

    protected abstract View getGroupView(int groupPosition,
            boolean isExpanded, View convertView, ViewGroup parent);

    protected abstract Object getChild(int groupPosition, int childPosition);

    protected abstract int getChildrenCount(int groupPosition);

    protected abstract View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent);

    protected void initListViewArea() {
        ptrListView = (ExpandableListView) findViewById(R.id.ptrListView);
        // setEmptyView runs even when no noData view exists, passing null. The empty text is
        // applied only if noData_text exists.
        if (isHasEmptyView) {
            View emptyView = (View) findViewById(R.id.noData);
            TextView tvEmpty = (TextView) findViewById(R.id.noData_text);
            if (tvEmpty != null) {
                tvEmpty.setText(getEmptyText());
            }

            ptrListView.setEmptyView(emptyView);
        }

        ptrListView.setOnGroupClickListener(this);
        ptrListView.setOnGroupExpandListener(this);
        ptrListView.setOnChildClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        initListViewArea();
    }

    protected boolean isFinishedStart() {
        if (listAdapter != null) {
            LogUtils.debug("--------listAdapter.getCount()------"
                    + listAdapter.getGroupCount());
        }
        // True only when an adapter exists and holds at least one group. A finished load with zero
        // groups also reads as false.
        return listAdapter != null && listAdapter.getGroupCount() > 0 ? true
                : false;
    }

    public void notifyDataSetChanged() {
        // Wrapped in runOnUiThreadSafety like toUpdateViewList. The null check covers calls made
        // before the first adapter is built.
        runOnUiThreadSafety(new Runnable() {

            @Override
            public void run() {
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        // Returning false leaves the ExpandableListView's own expand and collapse handling in
        // place. Subclasses override this to take over group taps.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeAction();
    }

    protected void onResumeAction() {
        toRefreshListView();
    }

    protected void toRefreshListView() {

    }

    protected void onSuccessRefresh() {
        toShowPageContent();
        onSuccessPullRefreshListView();
    }

    protected void onSuccessPullRefreshListView() {

        onSuccessRefreshListView();
    }

    protected void onSuccessRefreshListView() {

        toUpdateViewList();
    }

    public void setAdapterToListView() {
        if (ptrListView != null) {
            ExpandableListView adapterView = (ExpandableListView) ptrListView;
            if (adapterView != null) {
                ListAdapter tempAdapter = adapterView.getAdapter();
                // The condition fails only when both the list's current adapter and listAdapter
                // are null. In every other case listAdapter is attached again, which also drops
                // the expanded state of groups.
                if (tempAdapter != null || tempAdapter != listAdapter) {
                    ptrListView.setAdapter(listAdapter);
                }
            }

        }
    }

    /**
     * Its view and child methods call back into the enclosing fragment, so one adapter class
     * serves every subclass. The group data comes from setListData.
     */
    public class ListDataAdapter extends BaseExpandableObjAdapter<T> {

        @Override
        public int getChildrenCount(int groupPosition) {
            return BaseSystemExpandableListFragment.this
                    .getChildrenCount(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return BaseSystemExpandableListFragment.this.getChild(
                    groupPosition, childPosition);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            return BaseSystemExpandableListFragment.this.getGroupView(
                    groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
            return BaseSystemExpandableListFragment.this.getChildView(
                    groupPosition, childPosition, isLastChild, convertView,
                    parent);
        }

    }

    /**
     * Returns an empty string unless a subclass overrides it. Nothing in this class builds a
     * request from it.
     */
    protected String getLoadDataUrl(int pageNum) {
        return "";
    }

    @Override
    protected void toRefreshView() {

    }

    protected void toUpdateViewList() {
        runOnUiThreadSafety(new Runnable() {

            @Override
            public void run() {
                // Each update builds a new adapter instead of notifying the old one. The adapter
                // therefore holds the list that is current when this runnable runs, not when the
                // method was called.
                listAdapter = new ListDataAdapter();
                listAdapter.setListData(getListDataRefreshListView());
                setAdapterToListView();
            }

        });
    }

    private List<T> listDataRefreshListView;

    public List<T> getListDataRefreshListView() {
        return listDataRefreshListView;
    }

    public void setListDataRefreshListView(List<T> listDataRefreshListView) {
        this.listDataRefreshListView = listDataRefreshListView;
    }

}
