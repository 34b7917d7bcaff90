/*
 * Each row is filled from the model at its position in the list the base adapter holds. A
 * ViewHolder kept in the row's tag lets recycled rows skip the view lookups. Every text passes
 * through StringUtil.parseEmpty before it is set.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.AdvisedBlocksModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;

/**
 * The agent's recommended customers: name, phone and status on the first line, then the block and
 * when the recommendation was made. A status note, when there is one, follows the status.
 */
public class AdvisedBlocksAdapter extends BaseListAdapter<AdvisedBlocksModel> {

    public AdvisedBlocksAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the row layout's own
            // layout params and leaves attaching to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_advised_client, parent, false);
            holder = new ViewHolder();
            holder.tv_client_name = (TextView) convertView.findViewById(R.id.tv_client_name);
            holder.tv_client_phone = (TextView) convertView.findViewById(R.id.tv_client_phone);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_block_name = (TextView) convertView.findViewById(R.id.tv_block_name);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            // The holder rides on the row's tag, so a recycled convertView brings back its five
            // TextViews without any findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdvisedBlocksModel client = list.get(position);
        holder.tv_client_name.setText(StringUtil.parseEmpty(client.getCName()));
        holder.tv_client_phone.setText(StringUtil.parseEmpty(client.getCPhone()));
        String status = StringUtil.parseEmpty(client.getCStatus());
        String note = StringUtil.parseEmpty(client.getCStatusNote());
        // The note is added in brackets only when it is not empty: status "visited" with note
        // "second visit" gives "visited(second visit)", and with an empty note just "visited".
        holder.tv_status.setText(note.length() == 0 ? status : status + "(" + note + ")");
        holder.tv_block_name.setText(StringUtil.parseEmpty(client.getCBlockname()));
        holder.tv_create_time.setText(StringUtil.parseEmpty(client.getCCreateTime()));
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        TextView tv_client_name;
        TextView tv_client_phone;
        TextView tv_status;
        TextView tv_block_name;
        TextView tv_create_time;
    }
}
