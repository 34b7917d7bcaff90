/*
 * Builds a search bar view from a layout and routes its events to hooks that subclasses can
 * override. Each text change passes the trimmed text to onSearchTextChanged, and a tap on the
 * ibSearch view calls the cancel listener if one is set. The constructor inflates the layout and
 * wires both areas at once, so getView, getFocus and setSearchText can be used right after
 * construction.
 */
package com.renvora.agent.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.renvora.agent.R;

public class BaseSearchWidget {

	public interface OnCannelListener {
		void OnCannel();
	}
	
	protected ClearEditText actvSearch;
	protected View ibSearch;
	protected Activity activity;
	protected boolean needIcon = true;
	protected View view;
	private OnCannelListener mOnCannelListener;
	
	public BaseSearchWidget(Activity activity) {
		this.activity = activity;
		init();
	}
	
	/**
	 * Runs from the constructor, so subclass overrides of getLayoutId, initInputArea and
	 * initActionArea execute before that subclass's own field initializers.
	 */
	private void init(){
		view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
		initInputArea();
		initActionArea();
	}
	
	public void getFocus(){
		actvSearch.requestFocus();
	}

	protected int getLayoutId() {
		return R.layout.search_widget;
	}

	public View getView() {
		return view;
	}

	protected void initActionArea() {
		ibSearch = view.findViewById(R.id.ibSearch);
		ibSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnCannelListener != null) {
					mOnCannelListener.OnCannel();
				}
			}
		});
	}

	protected void initInputArea() {
		actvSearch = (ClearEditText) view.findViewById(R.id.actvSearch);
		actvSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires on every edit, including ones made through setSearchText; for example "
				// tea " arrives as "tea".
				onSearchTextChanged(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	protected void onSearchTextChanged(String search) {
	}

	protected void toSearch(String search) {
	}

	public void setOnCannelListener(OnCannelListener listener) {
		mOnCannelListener = listener;
	}
	
	public void setSearchText(CharSequence text){
		actvSearch.setText(text);
	}
}
