/*
 * Binds GoodInfoModel items to rows showing image, name, points, original price and stock, plus an
 * exchange button. getView reuses rows through a Holder and checks per item whether the user has
 * enough points. It sets the button label and colour from that check and from the exchangeAble
 * field, which setExchangeEnable or the TimerCount singleton can turn on. A button click either
 * shows a dialog or opens one of two activities with the item as the "model" extra.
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
import com.renvora.agent.bean.GoodInfoModel;
import com.renvora.agent.ui.PayPhoneActivity;
import com.renvora.agent.ui.dialog.CommonDialog;
import com.renvora.agent.ui.exchange.ExchangeActivity;
import com.renvora.agent.utils.CommonUtils;
import com.renvora.agent.utils.TimerCount;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.mobile.image.utils.ImageUtils;

public class GoodListAdapter extends BaseListAdapter<GoodInfoModel> {

    /**
     * getView reads this flag, and each click listener reads it again when the click happens, so a
     * change also affects buttons already on screen.
     */
    private boolean exchangeAble;

    /**
     * Redraws only when the value actually changes, so repeated calls with the same value do
     * nothing.
     */
    public void setExchangeEnable(boolean exchangeAble) {
        if (this.exchangeAble != exchangeAble) {
            this.exchangeAble = exchangeAble;
            notifyDataSetChanged();
        }
    }

    public GoodListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates the row and looks up its views only for a new row. A recycled row brings its
        // Holder back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_goods, null);
            holder = new Holder();
            holder.iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.tv_point = (TextView) convertView
                    .findViewById(R.id.tv_point);
            holder.tv_orgPrice = (TextView) convertView
                    .findViewById(R.id.tv_orgPrice);
            holder.tv_inventory = (TextView) convertView
                    .findViewById(R.id.tv_inventory);
            holder.btn_exchange = (TextView) convertView.findViewById(R.id.btn_exchange);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final GoodInfoModel model = list.get(position);

        // Captured once per bind, so a click uses the point check made when the row was drawn.
        final boolean pointAvaliable = CommonUtils.checkExchangeAble(context, model.getPoint());


        convertView.findViewById(R.id.btn_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Too few points always shows the dialog, whether or not exchanging is open.
                // Otherwise nothing happens unless exchangeAble is set and CommonUtils.checkPoint
                // also passes.
                if (!pointAvaliable) {
                    // 积分不足
                    new CommonDialog(context, "抱歉！积分不足，无法兑换", "确定", "", null).show();
                } else if (exchangeAble && pointAvaliable && CommonUtils.checkPoint(context, model.getPoint())) {
                    // Items whose type equals 虚拟货币 go to PayPhoneActivity, and every other type
                    // goes to ExchangeActivity.
                    if (!model.getType().equals("虚拟货币")) {
                        Intent intent = new Intent(context, ExchangeActivity.class);
                        intent.putExtra("model", model);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PayPhoneActivity.class);
                        intent.putExtra("model", model);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Once the timer reports open, the field is set to true and stays true for later rows and
        // clicks unless setExchangeEnable(false) clears it. Unaffordable items keep the 立即兑换 label
        // but get the gray background.
        if (exchangeAble || TimerCount.getInstance().isExchangeAble()) {
            exchangeAble = true;
            holder.btn_exchange.setText("立即兑换");
            convertView.findViewById(R.id.btn_exchange).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_radiu_orange));

            if (!pointAvaliable) {
                convertView.findViewById(R.id.btn_exchange).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_radiu_gray));
            }

        } else {
            // The "尚未开始" label appears only while both the field and the timer say closed; gray
            // also marks unaffordable items above.
            holder.btn_exchange.setText("尚未开始");
            convertView.findViewById(R.id.btn_exchange).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_radiu_gray));
        }

        if (model != null) {
            ImageUtils.displayImage(model.getImgUrl(), holder.iv_good);
            holder.tv_name.setText(model.getName());
            holder.tv_point.setText(context.getResources().getString(
                    R.string.points, model.getPoint()));
            holder.tv_orgPrice.setText(context.getResources().getString(
                    R.string.price, model.getOrgPrice()));
            holder.tv_inventory.setText(context.getResources().getString(
                    R.string.inventory, model.getInventory()));
        }

        return convertView;
    }

    class Holder {
        ImageView iv_good;
        TextView tv_name, tv_point, tv_orgPrice, tv_inventory;
        TextView btn_exchange;
    }
}
