/*
 * Backs an expandable list of companies and their shops from one caller-owned list, which the
 * constructor sorts in place. Group rows show a letter header at the start of each run of equal
 * letters, and child rows show the shop name. getPositionForSection lets an index bar jump to the
 * first company of a letter.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.PinyinComparator;
import com.renvora.agent.model.ShopModel;
import com.renvora.agent.model.ShopsModel;

import java.util.Collections;
import java.util.List;

/**
 * Companies (groups) and their shops (children), grouped under the companies' index letters. The
 * caller's list itself is sorted by {@link PinyinComparator}, so the group and child positions of
 * a click index that same list.
 */
public class ShopListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<ShopsModel> list;

    public ShopListAdapter(Context context, List<ShopsModel> list) {
        this.context = context;
        this.list = list;
        // The sort must finish before any row is built, because group headers compare each company
        // with the one before it.
        Collections.sort(list, new PinyinComparator());
    }

    /**
     * Position of the first company whose index letter is section, or -1 when there is none.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letter = list.get(i).getSortLetters();
            // The first character is uppercased before the compare, so a company stored with 'b'
            // is still found for section 'B'. Null or empty letters are passed over.
            if (letter != null && letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ShopModel> shops = list.get(groupPosition).getShops();
        // A company with a null shop list reports zero children, so the list never calls getChild
        // for it.
        return shops == null ? 0 : shops.size();
    }

    @Override
    public ShopsModel getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public ShopModel getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getShops().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; hasStableIds returns false, so the list does not keep ids
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_group, parent, false);
        }
        TextView tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tv_comp_name = (TextView) convertView.findViewById(R.id.tv_comp_name);
        ShopsModel company = list.get(groupPosition);
        String letter = company.getSortLetters();
        // The letter shows above the first company of each letter only.
        if (groupPosition == 0 || letter == null || !letter.equals(list.get(groupPosition - 1).getSortLetters())) {
            tv_letter.setVisibility(View.VISIBLE);
            tv_letter.setText(letter);
        } else {
            tv_letter.setVisibility(View.GONE);
        }
        tv_comp_name.setText(company.getCompname());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(getChild(groupPosition, childPosition).getUshopname());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on a shop reach the list's child click listener.
        return true;
    }
}
