/*
 * Lists mall goods with image, name, points, reference price and inventory in item_mall_goods. The
 * exchange button opens GoodsDetailActivity when the goods type is "实际物品" and VirtualGoodsActivity
 * for any other type. Either way the goods id is passed as the String extra "goodsId". No check on
 * points or stock is made before opening.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.MallGoodsModel;
import com.renvora.agent.ui.activity.mine.GoodsDetailActivity;
import com.renvora.agent.ui.activity.mine.VirtualGoodsActivity;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.utils.ImageLoaderUtil;

public class MallGoodsListAdapter extends BaseListAdapter<MallGoodsModel.GoodsEntity> {

    public MallGoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        ImageLoaderUtil.displayImage(list.get(position).getImgUrl(), holder.img_goods);
        holder.tv_good_name.setText(list.get(position).getName());
        // Concatenation with "分" makes a String, e.g. 200 becomes "200分".
        holder.tv_good_point.setText(list.get(position).getPoint() + "分");
        holder.tv_good_price.setText("市场参考价:" + list.get(position).getOrgPrice());
        // Inventory is shown with the "库存:" prefix, e.g. 5 becomes "库存:5".
        holder.tv_good_inventory.setText("库存:" + list.get(position).getInventory());
        // position is final so the anonymous listener can capture it; the item is read from the
        // list when the click happens.
        holder.btn_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // "" + turns the id into a String, matching the String "goodsId" extra sent to
                // VirtualGoodsActivity elsewhere.
                intent.putExtra("goodsId", list.get(position).getGoodId()+"");
                // Comparing from the constant side would tolerate a null type, but here a null
                // getType() throws when clicked.
                if (list.get(position).getType().equals("实际物品")){
                    intent.setClass(context,GoodsDetailActivity.class);
                }else {
                    intent.setClass(context,VirtualGoodsActivity.class);
                }
                context.startActivity(intent);
            }
        });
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
