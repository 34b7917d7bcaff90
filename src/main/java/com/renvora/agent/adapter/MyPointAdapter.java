/*
 * Binds point records to item_my_point rows through a tag-held holder, building the date column
 * from two fields of each record.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.MyPointModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;

/**
 * Point records, earned or spent: what for and when on the left, the points on the right.
 */
public class MyPointAdapter extends BaseListAdapter<MyPointModel.RecordsEntity> {

    public MyPointAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated against parent without being attached, and its three text views
        // are cached; a recycled row reads them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_point, parent, false);
            holder = new ViewHolder();
            holder.tv_point_type = (TextView) convertView.findViewById(R.id.tv_point_type);
            holder.tv_point_date = (TextView) convertView.findViewById(R.id.tv_point_date);
            holder.tv_point_value = (TextView) convertView.findViewById(R.id.tv_point_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyPointModel.RecordsEntity record = list.get(position);
        holder.tv_point_type.setText(StringUtil.parseEmpty(record.getType()));
        // Date and time are joined with one space and then trimmed, so an empty part leaves no
        // stray space at either end. For example, date "D" with empty time gives "D " and shows
        // "D".
        String when = StringUtil.parseEmpty(record.getDate()) + " " + StringUtil.parseEmpty(record.getTime());
        holder.tv_point_date.setText(when.trim());
        // The point value is shown as the record gives it; no sign or unit is added here.
        holder.tv_point_value.setText(StringUtil.parseEmpty(record.getPoint()));
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_point_type;
        TextView tv_point_date;
        TextView tv_point_value;
    }
}
