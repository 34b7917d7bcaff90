package com.renvora.agent.widget.listview;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.renvora.agent.widget.OnLoadListener;
import com.caldador.core.view.pullrefresh.ILoadingLayout;
import com.caldador.core.view.pullrefresh.PullToRefreshBase;
import com.caldador.core.view.pullrefresh.PullToRefreshListView;
import com.caldador.mobile.util.AndroidUtils;
import com.caldador.mobile.util.LogUtils;

/**
 * List that asks for the next page when the last item shows or the footer is clicked. It listens
 * to its own footer and relays to onLoadListener.
 */
public class PullToRefreshEndlessListView extends PullToRefreshListView
		implements OnLoadListener, ILoadMore
{
	private final String TAG = LogUtils.getTag(getClass());
	private boolean hasAddFooterView = false;
	protected ClickToLoadFooter clickToLoadFooter;
	private OnLoadListener onLoadListener;

	public PullToRefreshEndlessListView(Context context)
	{
		super(context);
		init(context);
	}

	public PullToRefreshEndlessListView(Context paramContext,
			AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		init(paramContext);
	}

	public PullToRefreshEndlessListView(Context paramContext, PullToRefreshBase.Mode paramMode)
	{
		super(paramContext, paramMode);
		init(paramContext);
	}

	public PullToRefreshEndlessListView(Context paramContext, PullToRefreshBase.Mode paramMode,
			PullToRefreshBase.AnimationStyle paramAnimationStyle)
	{
		super(paramContext, paramMode, paramAnimationStyle);
		init(paramContext);
	}

	private SpannableStringBuilder getSpan(CharSequence paramCharSequence,
			int paramInt)
	{
		return AndroidUtils.buildStringSpannable(paramCharSequence, 0,
				paramCharSequence.length(), paramInt);
	}

	private void init(Context paramContext)
	{
		// buildLoadFooter can be overridden and runs during construction, before a subclass's own
		// fields are set.
		this.clickToLoadFooter = buildLoadFooter();
		// Only the all-loaded state stops the automatic load at the end of the list.
		setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{
			public void onLastItemVisible()
			{
				if (isLoadedAll())
					return;
				onLoad();
			}
		});
	}

	protected void addFooterView()
	{
		getRefreshableView().addFooterView(this.clickToLoadFooter
				.getFooterView());
		this.hasAddFooterView = true;
	}

	protected ClickToLoadFooter buildLoadFooter()
	{
		return new ClickToLoadFooter(getContext(), this);
	}

	protected void debug(String paramString)
	{
		LogUtils.debug(TAG, paramString);
	}

	/**
	 * Minimum first-page size that shows the footer. With 10, an adapter of 10 items shows it and
	 * one of 9 marks all loaded.
	 */
	protected int getFooterShowLimitCount()
	{
		return 10;
	}

	public OnLoadListener getOnLoadListener()
	{
		return this.onLoadListener;
	}

	public boolean isLoadedAll()
	{
		return this.clickToLoadFooter.isLoadedAll();
	}

	public boolean isLoading()
	{
		return this.clickToLoadFooter.isLoading();
	}

	/**
	 * With no listener nothing happens and the footer keeps its state. Loading is set before the
	 * callback, so an onLoadCompleted made inside the callback is not overwritten.
	 */
	public void onLoad()
	{
		if (this.onLoadListener == null)
			return;
		setLoading();
		this.onLoadListener.onLoad();
	}

	public void onLoadCompleted()
	{
		setLookForMore();
	}

	public void onLoadCompletedAll()
	{
		setHasLoadedAll();
	}

	protected void removeFooterView()
	{
		View localView = this.clickToLoadFooter.getFooterView();
		getRefreshableView().removeFooterView(localView);
		this.hasAddFooterView = false;
	}

	public void setAdapter(ListAdapter paramListAdapter)
	{
		setAdapter(paramListAdapter, getFooterShowLimitCount());
	}

	/**
	 * The adapter must not be null. Removing first keeps repeated calls from adding the footer
	 * twice. The footer is added before super.setAdapter, which older ListView releases require.
	 */
	public void setAdapter(ListAdapter paramListAdapter, int paramInt)
	{
		if (this.hasAddFooterView)
			removeFooterView();
		debug("paramListAdapter.getCount()=" + paramListAdapter.getCount()
				+ "-----------paramInt" + paramInt);
		// A first page shorter than paramInt means there are no more pages. The footer is not
		// shown, but the all-loaded state still blocks automatic loads.
		if (paramListAdapter.getCount() >= paramInt)
		{
			addFooterView();
			setLookForMore();
		} else
		{
			setHasLoadedAll();
		}
		super.setAdapter(paramListAdapter);
	}

	public void setHasLoadedAll()
	{
		this.clickToLoadFooter.setHasLoadedAll();
	}

	public void setLabelColor(int paramInt)
	{
		this.clickToLoadFooter.setLabelColor(paramInt);
	}

	public void setLastUpdatedLabel(CharSequence paramCharSequence, int paramInt)
	{
		ILoadingLayout localILoadingLayout = getLoadingLayoutProxy();
		// API 14 and above get the colored span. Older releases get the plain string, without the
		// color.
		if (Build.VERSION.SDK_INT >= 14)
		{
			localILoadingLayout.setLastUpdatedLabel(getSpan(paramCharSequence,
					paramInt));
			return;
		}
		localILoadingLayout.setLastUpdatedLabel(getSpan(paramCharSequence,
				paramInt).toString());
	}

	public void setLoadLabel(CharSequence paramCharSequence1,
			CharSequence paramCharSequence2, CharSequence paramCharSequence3)
	{
		this.clickToLoadFooter.setLoadLabel(paramCharSequence1,
				paramCharSequence2, paramCharSequence3);
	}

	public void setLoading()
	{
		this.clickToLoadFooter.setLoading();
	}

	public void setLookForMore()
	{
		this.clickToLoadFooter.setLookForMore();
	}

	public void setOnLoadListener(OnLoadListener paramOnLoadListener)
	{
		this.onLoadListener = paramOnLoadListener;
	}

	public void setRefreshLabel(CharSequence paramCharSequence1,
			CharSequence paramCharSequence2, CharSequence paramCharSequence3,
			int paramInt)
	{
		ILoadingLayout localILoadingLayout = getLoadingLayoutProxy();
		if (Build.VERSION.SDK_INT >= 14)
		{
			localILoadingLayout.setPullLabel(getSpan(paramCharSequence1,
					paramInt));
			localILoadingLayout.setReleaseLabel(getSpan(paramCharSequence2,
					paramInt));
			localILoadingLayout.setRefreshingLabel(getSpan(paramCharSequence3,
					paramInt));
			return;
		}
		localILoadingLayout.setPullLabel(paramCharSequence1);
		localILoadingLayout.setReleaseLabel(paramCharSequence2);
		localILoadingLayout.setRefreshingLabel(paramCharSequence3);
	}
}
