/*
 * Shows recommendation reward entries (LookFeeModel.InfoListEntity) as ListView rows. It uses the
 * same item_look_fee layout and the same holder pattern as the commission list. getView takes the
 * entry at the given position from the inherited list. It fills the shared name, block, phone,
 * date and amount labels with the customer name, block name, customer phone, visit time and cost.
 * The date label here shows a visit time, not a settlement date.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.LookFeeModel;
import com.caldador.core.adapter.BaseListAdapter;

/**
 * 推荐奖励
 *
 */

public class MyRewardFeeAdapter extends BaseListAdapter<LookFeeModel.InfoListEntity> {

    public MyRewardFeeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the ListView has no recycled view to hand over, and then its
        // five labels are cached in a new holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_look_fee, null);
            holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_block_name=(TextView)convertView.findViewById(R.id.tv_block_name);
            holder.tv_tel=(TextView)convertView.findViewById(R.id.tv_tel);
            holder.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
            holder.tv_const=(TextView)convertView.findViewById(R.id.tv_const);
            convertView.setTag(holder);
        }else {
            // A recycled row carries the holder set as its tag at inflation, so no lookups are
            // repeated.
            holder = (ViewHolder) convertView.getTag();

        }

        // The customer fields come from getcName and getcPhone, in place of the name and mobile
        // used for commission entries.
        holder.tv_name.setText(list.get(position).getcName());
        holder.tv_block_name.setText(list.get(position).getBlockName());
        holder.tv_tel.setText(list.get(position).getcPhone());
        holder.tv_date.setText(list.get(position).getSeeTime());
        holder.tv_const.setText(list.get(position).getCost());
        return convertView;
    }


    /**
     * 重用类
     */
    private class ViewHolder {
        private TextView tv_name;//推荐客户姓名
        private TextView tv_block_name;//小区名字
        private TextView tv_tel;//客户电话
        private TextView tv_date;//到访时间
        private TextView tv_const;//费用

    }
}
