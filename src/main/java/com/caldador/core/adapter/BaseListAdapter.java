package com.caldador.core.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * BaseAdapter over a List&lt;T&gt;. Subclasses write getView and read rows from {@link #list};
 * the list threads fill it with clear/addAll and then call notifyDataSetChanged themselves.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Empties the list; the caller notifies. */
    public void clear() {
        list.clear();
    }

    /** Appends the items; a null collection adds nothing. The caller notifies. */
    public void addAll(Collection<? extends T> items) {
        if (items != null) list.addAll(items);
    }
}
