/*
 * Extends a pull-to-refresh list with a load-more footer. Reaching the last item or, by default,
 * tapping the footer goes through onLoad, which switches the footer to loading and calls the
 * registered listener. The caller then reports onLoadCompleted or onLoadCompletedAll to move the
 * footer back to look-for-more or all-loaded. Footer state lives in its child views' visibility,
 * and hasAddFooterView records whether the footer is attached, so that setAdapter can remove it
 * before adding it again.
 */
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

public class PullToRefreshEndlessListView extends PullToRefreshListView
		implements OnLoadListener, ILoadMore
{
	private final String TAG = LogUtils.getTag(getClass());
	/**
	 * True while the footer is attached to the inner list; setAdapter reads it so that the footer
	 * is never added twice.
	 */
	private boolean hasAddFooterView = false;
	protected ClickToLoadFooter clickToLoadFooter;
	private OnLoadListener onLoadListener;

	public PullToRefreshEndlessListView(Context context)
	{
		super(context);
		init(context);
	}

	public PullToRefreshEndlessListView(Context context,
			AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public PullToRefreshEndlessListView(Context context, PullToRefreshBase.Mode mode)
	{
		super(context, mode);
		init(context);
	}

	public PullToRefreshEndlessListView(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle style)
	{
		super(context, mode, style);
		init(context);
	}

	private SpannableStringBuilder getSpan(CharSequence text,
			int color)
	{
		return AndroidUtils.buildStringSpannable(text, 0,
				text.length(), color);
	}

	private void init(Context context)
	{
		this.clickToLoadFooter = buildLoadFooter();
		// Scrolling to the end starts a load unless the footer shows the all-loaded state.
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

	protected void debug(String msg)
	{
		LogUtils.debug(TAG, msg);
	}

	/**
	 * With the default of 10, an adapter of 10 items gets the footer in look-for-more, while one
	 * of 9 items gets no footer and the all-loaded state.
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

	public void onLoad()
	{
		// Without a listener the footer is left as it is, so it cannot get stuck in loading with
		// nobody to report completion.
		if (this.onLoadListener == null)
			return;
		setLoading();
		this.onLoadListener.onLoad();
	}

	/**
	 * The caller reports the end of a page load here; onLoadCompletedAll instead marks the last
	 * page and stops further loads.
	 */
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
		View footerView = this.clickToLoadFooter.getFooterView();
		getRefreshableView().removeFooterView(footerView);
		this.hasAddFooterView = false;
	}

	public void setAdapter(ListAdapter adapter)
	{
		setAdapter(adapter, getFooterShowLimitCount());
	}

	public void setAdapter(ListAdapter adapter, int minCount)
	{
		if (this.hasAddFooterView)
			removeFooterView();
		debug("adapter.getCount()=" + adapter.getCount()
				+ "-----------minCount" + minCount);
		// A first page shorter than minCount means there are no more pages. The footer is not
		// shown, but the all-loaded state still blocks automatic loads.
		if (adapter.getCount() >= minCount)
		{
			addFooterView();
			setLookForMore();
		} else
		{
			setHasLoadedAll();
		}
		// The footer is attached before the adapter is set, which older Android ListViews require.
		super.setAdapter(adapter);
	}

	public void setHasLoadedAll()
	{
		this.clickToLoadFooter.setHasLoadedAll();
	}

	public void setLabelColor(int color)
	{
		this.clickToLoadFooter.setLabelColor(color);
	}

	public void setLastUpdatedLabel(CharSequence label, int color)
	{
		ILoadingLayout loadingLayout = getLoadingLayoutProxy();
		// From API 14 on, the coloured spannable is passed; below that, toString drops the colour
		// span and plain text is set.
		if (Build.VERSION.SDK_INT >= 14)
		{
			loadingLayout.setLastUpdatedLabel(getSpan(label,
					color));
			return;
		}
		loadingLayout.setLastUpdatedLabel(getSpan(label,
				color).toString());
	}

	public void setLoadLabel(CharSequence lookForMoreLabel,
			CharSequence loadingLabel, CharSequence loadedAllLabel)
	{
		this.clickToLoadFooter.setLoadLabel(lookForMoreLabel,
				loadingLabel, loadedAllLabel);
	}

	public void setLoading()
	{
		this.clickToLoadFooter.setLoading();
	}

	public void setLookForMore()
	{
		this.clickToLoadFooter.setLookForMore();
	}

	public void setOnLoadListener(OnLoadListener listener)
	{
		this.onLoadListener = listener;
	}

	public void setRefreshLabel(CharSequence pullLabel,
			CharSequence releaseLabel, CharSequence refreshingLabel,
			int color)
	{
		ILoadingLayout loadingLayout = getLoadingLayoutProxy();
		if (Build.VERSION.SDK_INT >= 14)
		{
			loadingLayout.setPullLabel(getSpan(pullLabel,
					color));
			loadingLayout.setReleaseLabel(getSpan(releaseLabel,
					color));
			loadingLayout.setRefreshingLabel(getSpan(refreshingLabel,
					color));
			return;
		}
		// Below API 14 the labels go in as given and the color argument is not used.
		loadingLayout.setPullLabel(pullLabel);
		loadingLayout.setReleaseLabel(releaseLabel);
		loadingLayout.setRefreshingLabel(refreshingLabel);
	}
}
