/*
 * Turns a block's commission entries into list rows. Each entry gets one inflated row_commission
 * view, and views are recycled through a holder kept in the view's tag.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.BlockDetailModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;

import java.util.List;

/**
 * The block's commission rules: each row shows the title, the amount with its unit (e.g. "200元/组")
 * and the description. A null list (no "commissions" extra) gives an empty list.
 */
public class CommissionsAdapter extends BaseListAdapter<BlockDetailModel.CommissionsEntity> {

	/**
	 * Rows come from the given list in its order. They are added once here through the inherited
	 * addAll.
	 */
	public CommissionsAdapter(Context context, List<BlockDetailModel.CommissionsEntity> commissions) {
		super(context);
		addAll(commissions);
	}

	/**
	 * A new row is inflated, and its three text views are looked up once and kept in a ViewHolder
	 * set as the view's tag. A recycled row reads them back from the tag, so its tree is not
	 * searched again.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_commission, null);
			holder.tv_key_title = (TextView) convertView.findViewById(R.id.tv_key_title);
			holder.tv_val = (TextView) convertView.findViewById(R.id.tv_val);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BlockDetailModel.CommissionsEntity item = list.get(position);
		holder.tv_key_title.setText(StringUtil.parseEmpty(item.getKeyTitle()));
		// Value and unit are joined with no separator, so any space between them has to come from
		// the data itself.
		holder.tv_val.setText(StringUtil.parseEmpty(item.getVal()) + StringUtil.parseEmpty(item.getUnit()));
		holder.tv_desc.setText(StringUtil.parseEmpty(item.getDesc()));
		return convertView;
	}

	/**
	 * Holds only the row's text views; the entry to show is read from list on each call.
	 */
	private class ViewHolder {
		private TextView tv_key_title, tv_val, tv_desc;
	}
}
