/*
 * Renders each complaint record as a row_feed_back row, reusing views through a tag-held holder
 * and showing or hiding the reply line per record.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.FeedBackModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;

/**
 * The agent's complaints: text and time of each, and the service's reply once there is one (the
 * reply line is hidden while it is empty).
 */
public class FeedBackAdapter extends BaseListAdapter<FeedBackModel> {

	/**
	 * Takes no data here; rows come from whatever is later put into the inherited list.
	 */
	public FeedBackAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_feed_back, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FeedBackModel model = list.get(position);
		holder.tv_content.setText(StringUtil.parseEmpty(model.getContent()));
		holder.tv_time.setText(StringUtil.parseEmpty(model.getTime()));
		// Visibility is set in both branches because a recycled row keeps the last record's state.
		// Without the GONE branch, a record with no reply would show the old reply.
		// TextUtils.isEmpty treats null and "" alike, so both hide the line.
		if (TextUtils.isEmpty(model.getReply())) {
			holder.tv_reply.setVisibility(View.GONE);
		} else {
			holder.tv_reply.setVisibility(View.VISIBLE);
			// The reply follows the fixed "回复：" label, so a reply "ok" reads "回复：ok".
			holder.tv_reply.setText("回复：" + model.getReply());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_content, tv_time, tv_reply;
	}
}
