/*
 * Binds a list of addresses to rows that show the name with the mobile number and the address
 * text. A shared edit flag decides whether each row shows its edit icon or its selection icon. The
 * selection icon's image follows the item's selected state. The edit icon opens the address editor
 * with the item's fields as string extras.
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

import com.renvora.agent.R;
import com.renvora.agent.model.AddressModel;
import com.renvora.agent.ui.activity.mine.EditAddressActivity;
import com.renvora.agent.utils.StringUtil;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is kept by reference, not copied; getCount and getView read it on each
	 * call.
	 */
	private List<AddressModel> list;
	/**
	 * Must not be set to null: getView unboxes it for every row.
	 */
	private Boolean isEdit = false;

	public AddressAdapter(Context context, List<AddressModel> list) {

		this.context = context;
		this.list = list;

	}

	public Boolean isEdit() {
		return isEdit;
	}

	public void setIsEdit(Boolean isEdit) {
		this.isEdit = isEdit;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated once and their views cached in a ViewHolder tag. Recycled rows
		// reuse the tag, so every visible state below is set again on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_address, null);
			holder.tv_name_tel = (TextView) convertView
					.findViewById(R.id.tv_name_tel);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.img_edit = (ImageView) convertView
					.findViewById(R.id.img_edit);
			holder.img_chooose = (ImageView) convertView
					.findViewById(R.id.img_chooose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (isEdit) {
			holder.img_edit.setVisibility(View.GONE);
			holder.img_chooose.setVisibility(View.VISIBLE);
		} else {
			holder.img_edit.setVisibility(View.VISIBLE);
			holder.img_chooose.setVisibility(View.GONE);
		}
		if (list.get(position).getAddressIsSelect()) {
			holder.img_chooose.setImageResource(R.drawable.ic_address_choose);
		} else {
			holder.img_chooose
					.setImageResource(R.drawable.ic_address_no_choose);
		}
		holder.tv_name_tel.setText(StringUtil.parseEmpty(list.get(position)
				.getName())
				+ "  "
				+ StringUtil.parseEmpty(list.get(position).getMobile()));
		holder.tv_address.setText(StringUtil.parseEmpty(list.get(position)
				.getAddress()));
		// The listener is replaced on each bind because the row may be recycled for another
		// position; the final position picks the item at click time.
		holder.img_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EditAddressActivity.class);
				// The numeric id becomes a string by concatenation with an empty string, e.g. 42
				// becomes "42".
				intent.putExtra("addressId",
						list.get(position).getAddressId() + "");
				intent.putExtra("name", list.get(position).getName());
				intent.putExtra("gender", list.get(position).getGender());
				intent.putExtra("mobile", list.get(position).getMobile());
				intent.putExtra("address", list.get(position).getAddress());

				context.startActivity(intent);

			}
		});

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name_tel, tv_address;
		private ImageView img_edit, img_chooose;
	}
}
