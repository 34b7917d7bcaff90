/*
 * Binds HouseModel entries to house rows showing image, average price, block name, district, end
 * time and commission text. Each row has an add-client icon that opens AddReportCustomerActivity
 * for that block, passing the block name and id. Views are cached in a ViewHolder kept in the
 * row's tag.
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
import com.renvora.agent.model.HouseModel;
import com.renvora.agent.ui.activity.client.AddReportCustomerActivity;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.utils.ImageLoaderUtil;

public class HouseAdapter extends BaseListAdapter<HouseModel> {

	public HouseAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_house, null);
			holder.img_house = (ImageView) convertView.findViewById(R.id.img_house);
			holder.img_add_client = (ImageView) convertView.findViewById(R.id.img_add_client);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_block_name = (TextView) convertView.findViewById(R.id.tv_block_name);
			holder.tv_district_name = (TextView) convertView.findViewById(R.id.tv_district_name);
			holder.tv_house_discount = (TextView) convertView.findViewById(R.id.tv_house_discount);
			holder.tv_house_date = (TextView) convertView.findViewById(R.id.tv_house_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoaderUtil.displayImage(list.get(position).getBlobkImg(), holder.img_house);
		holder.tv_price.setText(list.get(position).getAvgPrice());
		holder.tv_block_name.setText(list.get(position).getBlockName());
		holder.tv_district_name.setText(list.get(position).getDistrictName());
		// The end time is shown with the "截至时间:" prefix.
		holder.tv_house_date.setText("截至时间:" + list.get(position).getBlockEndTime());
		// With a commission count, the text is the commission run through StringUtil.parseEmpty
		// followed by the count, e.g. a count of 3 appends "(3套方案)". Without one, the raw
		// commission is shown on its own.
		if (list.get(position).getCommissionCount() != null) {
			holder.tv_house_discount.setText(StringUtil.parseEmpty(list.get(position).getCommission()) + "(" + list.get(position).getCommissionCount() + "套方案)");
		}
		else {
			holder.tv_house_discount.setText(list.get(position).getCommission());
		}

		// Set again on every bind, so a recycled icon opens the form for its current position; the
		// click reads list.get(position) at click time.
		holder.img_add_client.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddReportCustomerActivity.class);
				intent.putExtra("blockName", list.get(position).getBlockName());
				// The block id goes out as a String through "" + concatenation.
				intent.putExtra("blockId", "" + list.get(position).getBlockId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView img_house;
		private ImageView img_add_client;
		private TextView tv_price;
		private TextView tv_block_name;
		private TextView tv_district_name;
		private TextView tv_house_discount;
		private TextView tv_house_date;
	}

}
