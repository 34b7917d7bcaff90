/*
 * Binds each shop to an item_shop_agent row. On every bind it rebuilds one text line per agent
 * inside the row's ll_agents container.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.MyShopAgentModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;

import java.util.List;

/**
 * One row per shop: the shop and its company, then each of its agents with the agent's phone.
 */
public class MyShopAgentAdapter extends BaseListAdapter<MyShopAgentModel> {

    public MyShopAgentAdapter(Context context, List<MyShopAgentModel> data) {
        super(context);
        addAll(data);
    }

    /**
     * No holder is kept, so each view is found by id on every call; the agent lines are rebuilt
     * from scratch each time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_agent, parent, false);
        }
        MyShopAgentModel shop = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_store_name)).setText(StringUtil.parseEmpty(shop.getCsStoreName()));
        ((TextView) convertView.findViewById(R.id.tv_company_name)).setText(StringUtil.parseEmpty(shop.getCsCompanyName()));
        LinearLayout ll_agents = (LinearLayout) convertView.findViewById(R.id.ll_agents);
        // A recycled row drops the agent lines of the shop it showed before.
        ll_agents.removeAllViews();
        // A shop whose agent list is null gets an empty container, since the lines were already
        // cleared above.
        if (shop.getCsAgents() != null) {
            for (MyShopAgentModel.CsAgentsModel agent : shop.getCsAgents()) {
                // Lines are made in code, not inflated: gray text, size 14 in scaled pixels (the
                // TextView.setTextSize default unit), and 4 pixels of padding above and below.
                TextView line = new TextView(context);
                line.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                line.setTextSize(14);
                line.setPadding(0, 4, 0, 4);
                // Name and phone are separated by four spaces, so name "N" and phone "P" give "N
                // P".
                line.setText(StringUtil.parseEmpty(agent.getCsAgentName()) + "    "
                        + StringUtil.parseEmpty(agent.getCsAgentPhone()));
                ll_agents.addView(line);
            }
        }
        return convertView;
    }
}
