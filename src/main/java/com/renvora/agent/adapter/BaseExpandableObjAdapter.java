/*
 * Serves a list of objects to an ExpandableListView with one object per group, while subclasses
 * supply each group's children and both kinds of row views. Group count and group objects come
 * straight from listData, so setListData must run before the adapter is queried or added to. Group
 * and child ids are plain positions.
 */
package com.renvora.agent.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * <p>
 * 支持使用面向对象方式扩展的 BaseExpandableListAdapter
 * <p>
 * 每个分组对应列表数据中的一个对象，子条目由子类提供
 *
 * @param <T> 要扩展的类型
 * @see BaseExpandableListAdapter#getGroupCount()
 */
public abstract class BaseExpandableObjAdapter<T> extends
        BaseExpandableListAdapter implements IAdapter<T> {

    /**
     * Null until setListData is called. The adapter holds the caller's list itself, so later edits
     * to that list show up here.
     */
    private List<T> listData;

    @Override
    public void addListData(List<T> listData) {
        // Appends to the current list in place, so that list must be modifiable. This method does
        // not notify observers.
        this.listData.addAll(listData);
    }

    @Override
    public T getData(int position) {
        return listData.get(position);
    }

    /**
     * 这个方法已经弃用，始终返回 null
     *
     * @see #getData(int)
     */
    @Override
    @Deprecated
    public T getItemById(Long id) {
        return null;
    }

    @Override
    public List<T> getListData() {
        return listData;
    }

    @Override
    public void setListData(List<T> listData) {
        this.listData = listData;
    }

    @Override
    public int getGroupCount() {
        return listData.size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return listData.get(groupPosition);
    }


    @Override
    public abstract int getChildrenCount(int groupPosition);


    @Override
    public abstract Object getChild(int groupPosition, int childPosition);


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * Child ids repeat across groups: the first child of group 0 and the first child of group 3
     * both get id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public abstract View getGroupView(int groupPosition, boolean isExpanded,
                                      View convertView, ViewGroup parent);

    @Override
    public abstract View getChildView(int groupPosition, int childPosition,
                                      boolean isLastChild, View convertView, ViewGroup parent);

    /**
     * Every child row reports itself selectable, so child clicks reach the list's listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
