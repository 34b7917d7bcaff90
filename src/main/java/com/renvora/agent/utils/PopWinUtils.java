package com.renvora.agent.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvora.agent.R;
import com.renvora.agent.bean.CitySelectSubModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drop-down lists shown under the title.
 */
public class PopWinUtils {

	private static final PopWinUtils INSTANCE = new PopWinUtils();

	/** Told which entry of a drop-down list was tapped. */
	public interface OnPopWinListItemClickListener<T> {
		void onItemClick(T t);
	}

	public static PopWinUtils getInstance() {
		return INSTANCE;
	}

	private PopWinUtils() {
	}

	/**
	 * The current city's districts by name. A tap closes the list and reports the district; when
	 * the list closes the arrow turns back down (the caller turns it up when showing the list).
	 */
	public PopupWindow getCitySelectePopWin(Activity activity,
			final List<CitySelectSubModel> districts, final ImageView arrow,
			final OnPopWinListItemClickListener<CitySelectSubModel> listener) {
		final List<CitySelectSubModel> items = districts == null
				? new ArrayList<CitySelectSubModel>() : districts;
		List<String> names = new ArrayList<String>();
		for (CitySelectSubModel item : items) {
			names.add(item.getDisName());
		}
		ListView listView = new ListView(activity);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, names));

		final PopupWindow popWin = new PopupWindow(listView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popWin.setOutsideTouchable(true);
		popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (arrow != null) {
					arrow.setImageResource(R.drawable.city_switch_arrow_down);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popWin.dismiss();
				if (listener != null) {
					listener.onItemClick(items.get(position));
				}
			}
		});
		return popWin;
	}
}
