/*
 * Gives each city an index letter and sorts the caller's list in place, first by letter and then
 * by the spelling CharacterParser returns for the name. Rows then show a header at each change of
 * letter. Both steps finish in the constructor before getView runs, since headers compare a row
 * with the one before it.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.CharacterParser;
import com.renvora.agent.model.PinyinComparator;
import com.renvora.agent.model.SortModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The open cities by the initial of their names, a letter header above the first city of each
 * letter. The caller's list itself is sorted, so positions the caller reads from it match the rows.
 */
public class SortCityAdapter extends BaseAdapter {
    private final Context context;
    private final List<SortModel> list;

    public SortCityAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
        // Final so the anonymous comparator below can use it.
        final CharacterParser parser = CharacterParser.getInstance();
        for (SortModel city : list) {
            // The letter is the first character of the string getSelling returns for the name,
            // uppercased; anything outside A–Z, such as a digit, becomes "#".
            String letter = parser.getSelling(city.getCityName()).substring(0, 1).toUpperCase();
            city.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        }
        // Letters are assigned before sorting because the comparator reads them. Cities with the
        // same letter fall back to a case-insensitive compare of their getSelling strings, so each
        // letter's cities come out in spelling order.
        Collections.sort(list, new Comparator<SortModel>() {
            @Override
            public int compare(SortModel c1, SortModel c2) {
                int byLetter = PinyinComparator.compareLetters(c1.getSortLetters(), c2.getSortLetters());
                return byLetter != 0 ? byLetter
                        : parser.getSelling(c1.getCityName()).compareToIgnoreCase(parser.getSelling(c2.getCityName()));
            }
        });
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SortModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_city, parent, false);
            holder = new ViewHolder();
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel city = list.get(position);
        String letter = city.getSortLetters();
        // letter is never null here, because the constructor set one for each city. Letters B, B,
        // C put headers on rows 0 and 2.
        if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
            // Visibility is set in both branches because a recycled row keeps the state of the
            // city it last showed.
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(letter);
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_city_name.setText(city.getCityName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_letter;
        TextView tv_city_name;
    }
}
