/*
 * A concrete grid screen over BaseModel items, with a fixed title, no item view and an empty click
 * handler.
 */
package com.renvora.agent.receiver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.caldador.core.view.model.BaseModel;

public class MyGridActivity extends BaseGridActivity<BaseModel> {

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			BaseModel item) {
		return null;
	}

	@Override
	protected String getTitleText() {
		// Shown by the base class as the screen title.
		return "呵呵";
	}

	@Override
	public void onGridImteClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
