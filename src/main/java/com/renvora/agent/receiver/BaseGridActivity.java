/*
 * A reusable base for grid screens whose subclasses supply the title text, the view for each item
 * and the click handling. The inner MyAdapter exposes listData to a grid: its count and items come
 * straight from that list, each item's id is its position, and building each cell is handed to
 * getItemView with the matching item.
 */
package com.renvora.agent.receiver;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

public abstract class BaseGridActivity<T> extends FragmentActivity{
	
	List<T> listData;

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		
		TextView tvTitle=null;
		tvTitle.setText(getTitleText());
		
		GridView gridView=null;
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onGridImteClick(parent,view,position,id);
			}
		});
		
		gridView.getOnItemClickListener().onItemClick(gridView, null, 0, -1);
	}
	
	protected abstract String getTitleText();

	/**
	 * Adapter over listData, so a cell for position p always shows listData.get(p); the list must
	 * hold at least getCount() entries when the grid asks for views.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, so ids change whenever items are inserted or
			// removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The item is looked up here and passed along, so subclasses need not index listData
			// themselves.
			return getItemView(position, convertView,parent,listData.get(position));
		}
		
	}
	
	/**
	 * 子类要实现getView方法，返回每个条目的view
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param item
	 * @return
	 */
	public abstract View getItemView(int position, View convertView, ViewGroup parent, T item);
	
	
	public abstract void onGridImteClick(AdapterView<?> parent, View view,int position, long id);
}
