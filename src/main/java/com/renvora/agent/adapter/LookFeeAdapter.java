/*
 * Binds look-fee entries to rows of item_look_fee showing the customer name, block name, phone,
 * visit time and cost. Each row inflates its layout once and keeps its child views in a ViewHolder
 * stored in the view's tag. Every call writes all five texts, so nothing carries over from a
 * recycled row.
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
 * Items are the nested InfoListEntity records of LookFeeModel, not LookFeeModel itself.
 */
public class LookFeeAdapter extends BaseListAdapter<LookFeeModel.InfoListEntity> {

	public LookFeeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_look_fee, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_block_name = (TextView) convertView.findViewById(R.id.tv_block_name);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

			holder.tv_const = (TextView) convertView.findViewById(R.id.tv_const);
			convertView.setTag(holder);
		} else {
			// Recycled rows reuse the holder saved by setTag when they were first created.
			holder = (LookFeeAdapter.ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getcName());
		holder.tv_block_name.setText(list.get(position).getBlockName());
		holder.tv_tel.setText(list.get(position).getcPhone());
		holder.tv_date.setText(list.get(position).getSeeTime());
		// The cost goes into the tv_const view.
		holder.tv_const.setText(list.get(position).getCost());
		return convertView;
	}

	private  class ViewHolder {
		private TextView tv_name;
		private TextView tv_block_name;
		private TextView tv_tel;
		private TextView tv_date;
		private TextView tv_const;
	}

}
