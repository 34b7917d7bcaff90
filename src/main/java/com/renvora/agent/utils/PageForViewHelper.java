/*
 * A PageHelper that looks up its page views inside a given parent view; getInstance is the only
 * way to build one, since the constructor is private.
 */
package com.renvora.agent.utils;

import android.view.View;

public class PageForViewHelper extends PageHelper {

	private View parentView;

	private PageForViewHelper(int[] pageResId) {
		super(pageResId);
	}
	public static PageForViewHelper getInstance(View parentView, int[] pageResId){
		PageForViewHelper instance = new PageForViewHelper(pageResId);
		// The parent must be set before init, because init calls findViewById, which dereferences
		// parentView.
		instance.setParentView(parentView);
		instance.init();
		return instance;
		
	}

	@Override
	protected View findViewById(int id) {
		return parentView.findViewById(id);
	}
	public View getParentView() {
		return parentView;
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

}
