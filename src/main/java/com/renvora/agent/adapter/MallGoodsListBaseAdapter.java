/*
 * Shows the mall home goods from a list and the user's point balance, both given to the
 * constructor, as a plain BaseAdapter. The exchangeAble flag decides each row's button. When it is
 * set, the button is orange and a click checks the points and stock. When it is not set, the
 * button is gray with its listener removed. A click opens the goods detail or virtual-goods screen
 * only when the user has enough points and the stock is above zero, and shows a toast for each
 * check that fails.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.agent.R;
import com.renvora.agent.model.MallIndexModel;
import com.renvora.agent.ui.activity.mine.GoodsDetailActivity;
import com.renvora.agent.ui.activity.mine.VirtualGoodsActivity;
import com.caldador.core.utils.ImageLoaderUtil;

import java.util.List;

/**
 * @see MallGoodsListAdapter
 */
public class MallGoodsListBaseAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getItem read it directly, so changes to the caller's list
     * show after the next redraw.
     */
    private List<MallIndexModel.GoodsEntity> list;
    private Context context;
    /**
     * Fixed at construction and used only in the click checks; no setter is shown.
     */
    private int myPoint;
    /**
     * Defaults to false, so every row shows "尚未开始" until setExchangeAble(true). Rows already on
     * screen keep their old button until they are rebound.
     */
    private boolean exchangeAble;

    public MallGoodsListBaseAdapter(Context context, List<MallIndexModel.GoodsEntity> list, int myPoint) {
        this.context = context;
        this.list = list;
        this.myPoint = myPoint;

    }

    public boolean isExchangeAble() {
        return exchangeAble;
    }

    /**
     * 商城是否已开放，主要用于控制button的显示
     */
    public void setExchangeAble(boolean exchangeAble){
        this.exchangeAble = exchangeAble;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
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
        holder.tv_good_point.setText(list.get(position).getPoint() + "分");
        holder.tv_good_price.setText("市场参考价:" + list.get(position).getOrgPrice());
        holder.tv_good_inventory.setText("库存:" + list.get(position).getInventory());
        // In the closed branch the label and background are set and any earlier listener is
        // cleared.
        if (exchangeAble) {
            holder.btn_exchange.setText("开始兑换");
            holder.btn_exchange.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_orange_bg_nor));//有背景时再开启点击事件
            holder.btn_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Point and inventory are Strings parsed on each click, so a value that is not
                    // numeric throws NumberFormatException. For example, myPoint 600 with point
                    // "500" and inventory "2" opens the detail screen.
                    if ( myPoint >= Integer.parseInt(list.get(position).getPoint())
                                    &&  Integer.parseInt(list.get(position).getInventory()) > 0){
                        Intent intent = new Intent();
                        intent.putExtra("goodsId",  list.get(position).getGoodId());
                        if (list.get(position).getType().equals("实际物品")){
                            intent.setClass(context,GoodsDetailActivity.class);
                        }else {
                            intent.setClass(context,VirtualGoodsActivity.class);
                        }
                        context.startActivity(intent);
                    }
                    // The toasts are checked separately, so myPoint 300 with point "500" and
                    // inventory "0" shows both "积分不足" and "库存不足" and opens nothing.
                    if ( myPoint < Integer.parseInt(list.get(position).getPoint())){
                        Toast.makeText(context, "积分不足", Toast.LENGTH_SHORT).show();
                    }
                    // An inventory of exactly "0" counts as out of stock, matching the > 0 check
                    // above.
                    if ( Integer.parseInt(list.get(position).getInventory()) <= 0){
                        Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            holder.btn_exchange.setText("尚未开始");
            holder.btn_exchange.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_bg_gray));
            holder.btn_exchange.setOnClickListener(null);
        }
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
