/*
 * Shows exchange-history records in the mall goods item layout, filling only the image, the goods
 * name and the points. The price, inventory and exchange-button views are looked up into the
 * ViewHolder but never set here, so they keep what the layout or an earlier binding put in them.
 * Rows are recycled through the ViewHolder stored in the view's tag.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.ExchangeHistoryModel;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.utils.ImageLoaderUtil;

/**
 * 加载兑换记录
 * @see MallGoodsListAdapter
 */
public class GoodsHistoryListAdapter extends BaseListAdapter<ExchangeHistoryModel> {
    public GoodsHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when nothing can be recycled; otherwise the tag holds the
        // cached child views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_goods, null);
            holder.img_goods = (ImageView) convertView.findViewById(R.id.img_goods);
            holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tv_good_point = (TextView) convertView.findViewById(R.id.tv_good_point);
            holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            holder.tv_good_inventory = (TextView) convertView.findViewById(R.id.tv_good_inventory);
            holder.btn_exchange = (TextView) convertView.findViewById(R.id.btn_exchange);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtil.displayImage(list.get(position).getGoodsImg(), holder.img_goods);
        holder.tv_good_name.setText(list.get(position).getGoodsName());
        // Appending "分" makes a String, so 500 points shows as "500分" and the int is not taken as
        // a resource id.
        holder.tv_good_point.setText(list.get(position).getGoodsPoints() + "分");
        return convertView;
    }

    private class ViewHolder {
        private ImageView img_goods;
        private TextView tv_good_name;
        private TextView tv_good_point;
        private TextView btn_exchange;
        private TextView tv_good_price;
        private TextView tv_good_inventory;
    }
}
