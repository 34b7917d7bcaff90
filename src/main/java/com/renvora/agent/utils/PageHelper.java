/*
 * Collects page views by resource id once, in init, through the subclass's findViewById, then
 * switches their visibility. showOnlyPage makes one page visible and sets every other registered
 * page to GONE.
 */
package com.renvora.agent.utils;

import android.view.View;

import com.caldador.mobile.util.LogUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class PageHelper {

	/**
	 * Entries keep the order of the id array; duplicate ids collapse to one entry, and a view that
	 * was not found is stored as null.
	 */
	protected LinkedHashMap<Integer, View> pagesContainer = new LinkedHashMap<Integer, View>();

	private int[] resIds;
	
	public PageHelper(int[] pageResId){
	    this.resIds = pageResId;
	}
	
	protected abstract View findViewById(int id);
	
	public void hidePage(int pageResId) {
		setViewVisibility(pageResId, View.GONE);
	}
	
	
    protected void init() {
		if (resIds != null) {
			for (int i = 0; i < resIds.length; i++) {
				int resId = resIds[i];
				pagesContainer.put(resId, findViewById(resId));
			}
			LogUtils.debug("------pagesContainer  size ="+pagesContainer.size());
		}
	}
	
	/**
	 * Ids that are not registered, or that map to a null view, are ignored.
	 */
	protected void setViewVisibility(int id, int visibility) {
		View view = pagesContainer.get(id);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * An id that is not registered leaves every registered page hidden.
	 */
	public void showOnlyPage(int pageResId) {
		Iterator<Integer> iterator = pagesContainer.keySet().iterator();
		while (iterator.hasNext()) {
			Integer resId = iterator.next();
			if (resId.equals(pageResId)) {
				showPage(resId);
			} else {
				hidePage(resId);
			}
		}
	}
	
	public void showPage(int pageResId) {
		setViewVisibility(pageResId, View.VISIBLE);
	}

}
