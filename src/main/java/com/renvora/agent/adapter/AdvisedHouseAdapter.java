/*
 * The constructor hands the whole list to the base adapter's addAll. getView binds the model at
 * the given position to three texts, reusing a holder kept in the recycled row's tag.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.AdvisedHouseModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;

import java.util.List;

/**
 * The blocks a customer can be recommended to: name, district and address of each. The rows keep
 * the order of the given list, so a tapped position indexes that list.
 */
public class AdvisedHouseAdapter extends BaseListAdapter<AdvisedHouseModel> {

	public AdvisedHouseAdapter(Context context, List<AdvisedHouseModel> data) {
		super(context);
		addAll(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout params on the layout's root are not
			// applied and the list gives the row its own.
			convertView = LayoutInflater.from(context).inflate(R.layout.row_advised_house, null);
			holder.tv_block_name = (TextView) convertView.findViewById(R.id.tv_block_name);
			holder.tv_district_name = (TextView) convertView.findViewById(R.id.tv_district_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text below goes through StringUtil.parseEmpty before it is set.
		AdvisedHouseModel model = list.get(position);
		holder.tv_block_name.setText(StringUtil.parseEmpty(model.getBlockName()));
		holder.tv_district_name.setText(StringUtil.parseEmpty(model.getDistrictName()));
		holder.tv_address.setText(StringUtil.parseEmpty(model.getAddress()));
		return convertView;
	}

	/**
	 * An inner, non-static class, so each holder also refers to its adapter instance.
	 */
	private class ViewHolder {
		private TextView tv_block_name, tv_district_name, tv_address;
	}
}
