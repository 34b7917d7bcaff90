/*
 * Shows each city of the list as one centred TextView holding that city's name, building its own
 * views instead of inflating a layout.
 */
package com.renvora.agent.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.adapter.BaseObjAdapter;
import com.renvora.agent.bean.CityEntityBean;

import java.util.List;

/**
 * The open cities as a grid of names; each item is its {@link CityEntityBean}.
 */
public class SelectCityGridViewAdapter extends BaseObjAdapter<CityEntityBean> {

	private final Context mContext;

	public SelectCityGridViewAdapter(Context context, List<CityEntityBean> citys) {
		mContext = context;
		setListData(citys);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever returns TextViews, so any recycled view
		// handed back is one it made.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			// Ten density-independent pixels turned into pixels; for example, a density of 1.5
			// gives 15 and 2.0 gives 20, with the cast dropping any fraction.
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextColor(0xff333333);
		}
		// Set on every call, outside the null branch, because a recycled view still shows the city
		// it last held.
		tv.setText(getData(position).getCityName());
		return tv;
	}
}
