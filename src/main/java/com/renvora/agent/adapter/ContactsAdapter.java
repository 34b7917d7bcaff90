package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.ContactsModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;

import java.util.List;

/**
 * The phone's contacts, in the order given (ContactsActivity indexes its own list by the tapped
 * position, so this adapter never reorders). A row shows its index letter above it when the letter
 * differs from the row before, then the name and the number.
 */
public class ContactsAdapter extends BaseListAdapter<ContactsModel> {

	public ContactsAdapter(Context context, List<ContactsModel> data) {
		super(context);
		addAll(data);
	}

	/**
	 * The first row whose index letter is the given character (e.g. 'A' or '#'), or -1 when no row
	 * has it.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			String letter = list.get(i).getSortLetters();
			if (letter != null && letter.length() > 0 && letter.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_contacts, null);
			holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactsModel model = list.get(position);
		String letter = StringUtil.parseEmpty(model.getSortLetters());
		String previous = position == 0 ? null : StringUtil.parseEmpty(list.get(position - 1).getSortLetters());
		if (letter.equals(previous)) {
			holder.tv_letter.setVisibility(View.GONE);
		} else {
			holder.tv_letter.setVisibility(View.VISIBLE);
			holder.tv_letter.setText(letter);
		}
		holder.tv_name.setText(StringUtil.parseEmpty(model.getName()));
		holder.tv_phone.setText(StringUtil.parseEmpty(model.getPhoneNumber()));
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_letter, tv_name, tv_phone;
	}
}
