/*
 * Search widget on the base search layout that exposes its edit text and lets callers hide the
 * ibSearch view. Each trimmed text change goes to the OnTextChangeListener if one is set.
 * Otherwise it goes to a public onSearchTextChanged(String) method on the host activity, looked up
 * by reflection.
 */
package com.renvora.agent.widget;

import android.app.Activity;
import android.view.View;

public class SearchWidgetNoButton extends BaseSearchWidget {

	private OnTextChangeListener mOnTextChangeListener;
	
	public SearchWidgetNoButton(Activity activity) {
		super(activity);
	}

	public static SearchWidgetNoButton getInstance(Activity activity) {
		return new SearchWidgetNoButton(activity);
	}
	
	public ClearEditText getClearEditText(){
		return actvSearch;
	}

	@Override
	protected void initActionArea() {
		super.initActionArea();
	}
	
	@Override
	protected void onSearchTextChanged(String search) {
		super.onSearchTextChanged(search);
		if(mOnTextChangeListener != null){
			mOnTextChangeListener.OnChange(search);
		}else{
			try {
				// getMethod finds only public methods; if the activity has none with this
				// signature, the exception is caught and only its stack trace is printed.
				activity.getClass().getMethod("onSearchTextChanged", String.class).invoke(activity, search);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setListener(OnTextChangeListener listener){
		mOnTextChangeListener = listener;
	}
	
	public void setNeedIcon(boolean need){
		if(ibSearch != null){
			if(need){
				ibSearch.setVisibility(View.VISIBLE);
			}else{
				ibSearch.setVisibility(View.GONE);
			}
		}
	}
	
	public interface OnTextChangeListener{
		void OnChange(String text);
	}
}
