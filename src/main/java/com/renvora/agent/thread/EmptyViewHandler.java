/*
 * Builds a loading placeholder from the loading layout, shows its loading section, starts the
 * frame animation of the pbLoading image when that view exists, and installs the result as the
 * pull-to-refresh list's empty view.
 */
package com.renvora.agent.thread;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvora.agent.R;
import com.caldador.core.view.pullrefresh.PullToRefreshListView;

public class EmptyViewHandler {

	/**
	 * 正在加载....
	 * @param ptrLv
	 */
	public static void showLoading(PullToRefreshListView ptrLv){
		View loadingView=(View) LayoutInflater.from(ptrLv.getContext()
				).inflate(R.layout.loading_layout, null);
		loadingView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
		View loading=loadingView.findViewById(R.id.pbLoading);
		if (loading != null) {
			// The cast assumes pbLoading is an ImageView that holds an AnimationDrawable.
			AnimationDrawable loadingAnimation = (AnimationDrawable) ((ImageView) loading)
					.getDrawable();
			loadingAnimation.start();
			loading.setVisibility(View.VISIBLE);
		}
		ptrLv.setEmptyView(loadingView);
	}
}
