/*
 * Adds a loading placeholder to the inherited list-loading thread. When a load starts and the list
 * has no empty view yet, a loading layout with an animated spinner becomes its empty view. On
 * later loads the existing empty view is kept and only its failure section is hidden. The
 * inherited listview, context and handler fields are all read here.
 */
package com.renvora.agent.thread;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.renvora.agent.R;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.view.model.BaseModel;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.view.pullrefresh.PullToRefreshListView;
import com.caldador.core.view.thread.GetObjListThread;
import com.caldador.core.view.util.CoreUitls;

import java.util.List;

@Deprecated
public abstract class GetObjListThreadExtension<T extends BaseModel,E extends BaseModel> extends GetObjListThread<T, E>{

	/**
	 * Returns the ids of the four page sections in this order: content, loading, load failed, not
	 * logged in.
	 */
	protected int[] getPages() {
		return new int[]{ R.id.content,R.id.loading,R.id.loadFailed,R.id.notLogined};
	}
 
	public GetObjListThreadExtension(PullToRefreshListView listview,
			BaseListAdapter<E> adapter, List<E> items) {
		super(listview, adapter, items);
	}

	public GetObjListThreadExtension(PullToRefreshListView envoyListView,
			BaseListAdapter<E> adapter, ListPagerModel envoyPage, T requestModel) {
		super(envoyListView, adapter, envoyPage, requestModel);
	}

	public GetObjListThreadExtension(PullToRefreshListView envoyListView,
			BaseListAdapter<E> adapter,  T requestModel) {
		super(envoyListView, adapter,  requestModel);
	}
 
	
	@Override
	public void onStart() {
		super.onStart();
		// A null empty view means no placeholder exists yet, so one is built. Afterwards, a new
		// load only hides the failure section of the view already in place.
		if(((ListView)listview.getRefreshableView()).getEmptyView()==null){
			toShowPageLoading();
		}else{
			View loadFailed = ((ListView)listview.getRefreshableView()).getEmptyView().findViewById(
					R.id.loadFailed);
			if (loadFailed != null)
				loadFailed.setVisibility(View.GONE);
		}
			
	}

	
     protected void toShowPageLoading(){
		
		View loadingView = (View) LayoutInflater.from(context).inflate(
				R.layout.loading_layout, null);
		
		CoreUitls.DEBUG("是否有Parent:"+loadingView.getParent());
		loadingView.setVisibility(View.VISIBLE);
		loadingView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
		
		
		final View loading = loadingView.findViewById(R.id.pbLoading);
		loading.requestFocus();
		
		if(loading!=null){
			final AnimationDrawable loadingAnimation = (AnimationDrawable) ((ImageView)loading).getDrawable();
			// The animation start is deferred by 60 ms through the handler instead of running at
			// once. The drawable is captured as final so the Runnable can reach it.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadingAnimation.start();
				}
			},60L);
			loading.setVisibility(View.VISIBLE);
		}
		if(listview!=null)
			listview.setEmptyView(loadingView);
	}
}
