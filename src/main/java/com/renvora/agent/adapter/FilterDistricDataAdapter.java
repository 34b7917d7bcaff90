/*
 * Binds each district filter option to an item_filter_option row that shows only the district's
 * name.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.FilterDistricModel;
import com.caldador.core.adapter.BaseListAdapter;

import java.util.List;

/**
 * The districts in the home list's district filter, one name a row, in the server's order.
 */
public class FilterDistricDataAdapter extends BaseListAdapter<FilterDistricModel> {

    public FilterDistricDataAdapter(Context context, List<FilterDistricModel> data) {
        super(context);
        addAll(data);
    }

    /**
     * No holder is kept, so the name view is found on every call. Inflating with parent and false
     * takes layout params from the parent without attaching the row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_option, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_filter_name)).setText(list.get(position).getDisName());
        return convertView;
    }
}
