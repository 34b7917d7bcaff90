/*
 * Binds rank entries to item_rank rows through a tag-held holder, showing place, name, shop and
 * count for each.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.RankDetailModel;
import com.caldador.core.adapter.BaseListAdapter;

import java.util.List;

/**
 * The ranking below the top three: place, name, shop and the count, written as the top three
 * write it ("12推荐").
 */
public class MyRankListAdapter extends BaseListAdapter<RankDetailModel.ListEntity> {

    /**
     * Entries are added once in the given order. No sorting happens here, so rows follow the list,
     * not the values of getNo.
     */
    public MyRankListAdapter(Context context, List<RankDetailModel.ListEntity> data) {
        super(context);
        addAll(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
            holder = new ViewHolder();
            holder.tv_rank_no = (TextView) convertView.findViewById(R.id.tv_rank_no);
            holder.tv_rank_name = (TextView) convertView.findViewById(R.id.tv_rank_name);
            holder.tv_rank_shop = (TextView) convertView.findViewById(R.id.tv_rank_shop);
            holder.tv_rank_count = (TextView) convertView.findViewById(R.id.tv_rank_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankDetailModel.ListEntity entry = list.get(position);
        // Appending "" turns the place into text, so place 4 shows "4".
        holder.tv_rank_no.setText(entry.getNo() + "");
        holder.tv_rank_name.setText(entry.getName());
        holder.tv_rank_shop.setText(entry.getShopname());
        // The count is followed by the fixed word, so tjcount 12 shows "12推荐".
        holder.tv_rank_count.setText(entry.getTjcount() + "推荐");
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it caches the four text views of one
     * row.
     */
    private static class ViewHolder {
        TextView tv_rank_no;
        TextView tv_rank_name;
        TextView tv_rank_shop;
        TextView tv_rank_count;
    }
}
