/*
 * Binds exchange-history records to list rows, turning each record's order status and goods type
 * into a status label and an action button. getView reuses a Holder stored in the row's tag. It
 * resets the button's background and visibility on every call, picks the button text and status
 * from the order status, and then overrides both with "完善信息" when receiver details are missing.
 * The click handler routes by the button's current text: "完善信息" opens a detail form, and a "待收货"
 * row is handed to the listener given to setConfirmListener, with the model attached as a tag.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.ExchangeHistoryModel;
import com.renvora.agent.model.GoodsDetailModel;
import com.renvora.agent.ui.activity.mine.GoodsExchangeActivity;
import com.renvora.agent.ui.activity.mine.VirtualGoodsActivity;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.utils.ImageLoaderUtil;

public class ExchangeHistoryListAdapter extends BaseListAdapter<ExchangeHistoryModel> {
	
	public ExchangeHistoryListAdapter(Context context) {
		super(context);
	}
	/**
	 * Only gets clicks from rows whose status is "待收货"; while it is null, those clicks do nothing.
	 */
	private View.OnClickListener confirmClickListener;

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	class Holder{
		TextView tv_orderTime;	//兑换时间
		TextView tv_goodsName;	//物品名称
		TextView tv_goodsPoints;  //物品积分
		ImageView iv_good;//物品图片
		TextView tv_status;// 兑换状态
		TextView tv_goodsConfirmTime;
		TextView btn_orderStatus;
	}

	/**
	 * Reset to false at the start of every getView and set true when the row shows "完善信息"; as one
	 * adapter-wide field it only reflects the row bound most recently.
	 */
	private boolean isNeedEditInfo;	//是否需要完善收货人信息
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_exchange_history, null);
			holder.tv_orderTime = (TextView) convertView.findViewById(R.id.tv_orderTime);
			holder.tv_goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
			holder.tv_goodsPoints = (TextView) convertView.findViewById(R.id.tv_goodsPoints);
			holder.iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.btn_orderStatus = (TextView) convertView.findViewById(R.id.btn_orderStatus);
			convertView.setTag(holder);
		}else{
			holder =(Holder) convertView.getTag();
		}
		isNeedEditInfo = false;
		final ExchangeHistoryModel model = list.get(position);
		// Recycled rows keep the background and visibility from their earlier binding, so both are
		// restored to the defaults before the status decides them again.
		holder.btn_orderStatus.setBackgroundResource(R.drawable.shape_radiu_gray);
		holder.btn_orderStatus.setVisibility(View.VISIBLE);
		// This rewrites the status in the model itself, so the list holds "待收货" from now on and
		// the later checks and the click handler see only that value.
		if("已发货".equals(model.getOrderStatus())){
			model.setOrderStatus("待收货");
		}
		if(model != null){
			// "待发货" gets the same "确认收货" label but keeps the gray background, and a click does
			// nothing because the handler acts only on "待收货".
			if(model.getOrderStatus().equals("待发货")){
				holder.btn_orderStatus.setText("确认收货");
			}else if(model.getOrderStatus().equals("待收货")){
				holder.btn_orderStatus.setBackgroundResource(R.drawable.shape_radius_green);
				holder.btn_orderStatus.setText("确认收货");
			}else if(model.getOrderStatus().equals("已关闭")){
				holder.btn_orderStatus.setVisibility(View.GONE);
			}else if(model.getOrderStatus().equals("关闭")){
				holder.btn_orderStatus.setVisibility(View.GONE);
			}else{
				holder.btn_orderStatus.setText("兑换成功");
			}
			// Shows the possibly rewritten status; the "完善信息" branches below may replace it with
			// "待完善信息".
			holder.tv_status.setText(model.getOrderStatus());


			// For "实际物品" goods an empty customer address marks missing details; for any other type
			// an empty customer mobile does. Both checks apply only to "待发货" rows.
			if (model.getGoodsType().equals("实际物品")){
				if (model.getOrderStatus().equals("待发货")&&TextUtils.isEmpty(model.getCusAddress())){
					holder.btn_orderStatus.setText("完善信息");
					holder.btn_orderStatus.setBackgroundResource(R.drawable.shape_radius_green);
					holder.tv_status.setText("待完善信息");
					isNeedEditInfo = true;
				}
			}else{
				if (TextUtils.isEmpty(model.getCusMobile())&&model.getOrderStatus().equals("待发货")){
					holder.btn_orderStatus.setText("完善信息");
					holder.btn_orderStatus.setBackgroundResource(R.drawable.shape_radius_green);
					holder.tv_status.setText("待完善信息");
					isNeedEditInfo = true;
				}
			}

			// A new listener is attached on every bind so that a recycled button acts on the model
			// of its current row.
			holder.btn_orderStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v;
					// The label text set above is the state used here, so changing those strings
					// changes the dispatch.
					if (textView.getText().toString().equals("完善信息")){
						if (model.getGoodsType().equals("实际物品")){
							Intent intent = new Intent(context, GoodsExchangeActivity.class);
							GoodsDetailModel info = new GoodsDetailModel();
							info.setGoodId(model.getGoodsId());
							info.setName(model.getGoodsName());
							info.setPoint(model.getGoodsPoints());
							// The form gets a GoodsDetailModel built from the history record with
							// inventory fixed at 1.
							info.setInventory(1);
							intent.putExtra("goodsDetailModel",info);
							context.startActivity(intent);
						}else {
							Intent intent = new Intent(context, VirtualGoodsActivity.class);
							// The id is turned into a String by concatenation, e.g. 42 becomes
							// "42".
							intent.putExtra("goodsId", model.getGoodsId() + "");
							context.startActivity(intent);
						}
					}else{
						if(model.getOrderStatus().equals("待收货")){
							if(confirmClickListener != null){
								// Attaches the model under R.id.key_exchange_history so the
								// listener can get it back with
								// v.getTag(R.id.key_exchange_history).
								v.setTag(R.id.key_exchange_history,model);
								confirmClickListener.onClick(v);
							}
						}
					}
				}
			});
			holder.tv_orderTime.setText(model.getOrderTime());	//兑换时间
			// Both order types give the time and status texts the same orange color.
			if(model.getOrderType().equals("兑换")){
			holder.tv_orderTime.setTextColor(context.getResources().getColor(R.color.orange));	//兑换时间
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.orange));

			}else{
				holder.tv_orderTime.setTextColor(context.getResources().getColor(R.color.orange));	//兑换时间
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.orange));
			}
			holder.tv_goodsName.setText(model.getGoodsName());		//物品名称
			// String.valueOf is used because setText with a bare int would be read as a resource
			// id.
			holder.tv_goodsPoints.setText(String.valueOf(model.getGoodsPoints()));//物品积分
			ImageLoaderUtil.displayImage(model.getGoodsImg(), holder.iv_good);
			
		}
		
		return convertView;
	}
	
	/**
	 * 确认收货 物品等按钮监听接口
	 */
	public void setConfirmListener(View.OnClickListener clickListener) {
		this.confirmClickListener = clickListener;
	}
}
