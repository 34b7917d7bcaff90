/*
 * The constructor passes the layouts to the base adapter's addAll. getView takes the layout at the
 * position, asks ImageLoaderUtil for its plan image and sets the title and area. A holder kept in
 * the cell's tag lets recycled cells skip the view lookups.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.BlockDetailModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.utils.ImageLoaderUtil;

import java.util.List;

/**
 * A block's layouts in a grid: the plan image, its title and its area. A block without layouts
 * (null list) shows an empty grid.
 */
public class ApartmentAdapter extends BaseListAdapter<BlockDetailModel.LayoutsEntity> {

    public ApartmentAdapter(Context context, List<BlockDetailModel.LayoutsEntity> data) {
        super(context);
        addAll(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apartment, parent, false);
            holder = new ViewHolder();
            holder.img_apartment = (ImageView) convertView.findViewById(R.id.img_apartment);
            holder.tv_apartment_title = (TextView) convertView.findViewById(R.id.tv_apartment_title);
            holder.tv_apartment_area = (TextView) convertView.findViewById(R.id.tv_apartment_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BlockDetailModel.LayoutsEntity layout = list.get(position);
        // Runs on every bind, recycled cells included, so each cell requests its own layout's URL
        // rather than keeping the image of an earlier row.
        ImageLoaderUtil.displayImage(layout.getUrl(), holder.img_apartment);
        holder.tv_apartment_title.setText(StringUtil.parseEmpty(layout.getTitle()));
        // An area of zero or less shows an empty text rather than a bare unit: an area of 90 shows
        // 90㎡, and 0 shows nothing.
        holder.tv_apartment_area.setText(layout.getArea() > 0 ? layout.getArea() + "㎡" : "");
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView img_apartment;
        TextView tv_apartment_title;
        TextView tv_apartment_area;
    }
}
