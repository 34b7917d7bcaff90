/*
 * Backs a plain list adapter with a List of T. Count and item lookups fall back to 0 or null
 * instead of throwing when the list is unset or the index is out of range.
 */
package com.renvora.agent.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseObjAdapter<T> extends BaseAdapter implements IAdapter<T> {

    List<T> listData;

    @Override
    public void addListData(List<T> listData) {
        this.listData.addAll(listData);
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            count = listData.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        try {
            item = listData.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ids are positions, so this scans for the index equal to id. On a five-item list, id 2
     * returns item 2, and id 7 or a null id returns null.
     */
    @Override
    public T getItemById(Long id) {
        T item = null;
        try {
            for (int i = 0; i < getCount(); i++) {
                if (id.equals(getItemId(i))) {
                    item = (T) getItem(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public T getData(int position) {
        // Unlike getItem, this has no guard and throws on a bad index or an unset list.
        return listData.get(position);
    }

    @Override
    public List<T> getListData() {
        return listData;
    }

    @Override
    public void setListData(List<T> listData) {
        this.listData = listData;
    }

}
