/*
 * Binds notification records to item_message rows. The three child views are cached in a tag-held
 * holder, and each record's read flag decides whether the unread dot shows.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.MessageModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;

/**
 * The agent's notifications: text and time, with a dot in front of the unread ones.
 */
public class MessageAdapter extends BaseListAdapter<MessageModel> {

    public MessageAdapter(Context context) {
        super(context);
    }

    /**
     * A new row is inflated against parent without being attached, and its views are cached in the
     * holder; a recycled row reuses them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.img_unread = (ImageView) convertView.findViewById(R.id.img_unread);
            holder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
            holder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageModel message = list.get(position);
        // INVISIBLE rather than GONE keeps the dot's space, so text lines up across read and
        // unread rows. The flag is applied on every bind, so a recycled row never keeps an older
        // dot.
        holder.img_unread.setVisibility(message.isWarnIsRead() ? View.INVISIBLE : View.VISIBLE);
        holder.tv_message_content.setText(StringUtil.parseEmpty(message.getWarnContent()));
        holder.tv_message_time.setText(StringUtil.parseEmpty(message.getWarnTime()));
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView img_unread;
        TextView tv_message_content;
        TextView tv_message_time;
    }
}
