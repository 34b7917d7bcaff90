package com.renvora.agent.widget.listview;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.renvora.agent.widget.OnLoadListener;
import com.caldador.core.view.pullrefresh.ILoadingLayout;
import com.caldador.core.view.pullrefresh.PullToRefreshBase;
import com.caldador.core.view.pullrefresh.PullToRefreshExpandableListView;
import com.caldador.mobile.util.AndroidUtils;
import com.caldador.mobile.util.LogUtils;

/**
 * Expandable version of the endless list, with the same footer states and load flow.
 */
public class PullToRefreshExpandableEndlessListView extends
		PullToRefreshExpandableListView implements OnLoadListener, ILoadMore
{
	protected ClickToLoadFooter clickToLoadFooter;
	private OnLoadListener onLoadListener;

	public PullToRefreshExpandableEndlessListView(Context paramContext)
	{
		super(paramContext);
		init(paramContext);
	}

	public PullToRefreshExpandableEndlessListView(Context paramContext,
			AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		init(paramContext);
	}

	public PullToRefreshExpandableEndlessListView(Context paramContext,
			PullToRefreshBase.Mode paramMode)
	{
		super(paramContext, paramMode);
		init(paramContext);
	}

	public PullToRefreshExpandableEndlessListView(Context paramContext,
			PullToRefreshBase.Mode paramMode, PullToRefreshBase.AnimationStyle paramAnimationStyle)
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
		// Automatic load at the end of the list, skipped only once all items are loaded.
		setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{
			public void onLastItemVisible()
			{
				LogUtils.debug("onLastItemVisible");
				if (isLoadedAll())
					return;
				onLoad();
			}
		});
	}

	protected ClickToLoadFooter buildLoadFooter()
	{
		return new ClickToLoadFooter(getContext(), this);
	}

	/**
	 * Threshold passed by the one-argument setExpandableAdapter.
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
	 * With no listener nothing happens. Loading is set before the callback, so a completion
	 * reported inside it is not overwritten.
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

	public void setExpandableAdapter(ExpandableListAdapter paramListAdapter)
	{
		setExpandableAdapter(paramListAdapter, getFooterShowLimitCount());
	}

	public void setExpandableAdapter(ExpandableListAdapter paramListAdapter,
			int paramInt)
	{
		// The footer is removed before the new adapter is set. It is added again, in the look-for-more
		// state, when the adapter holds at least paramInt groups; a shorter list means all is loaded.
		ExpandableListView localExpandableListView = getRefreshableView();
		localExpandableListView.removeFooterView(this.clickToLoadFooter
				.getFooterView());
		if (paramListAdapter != null
				&& paramListAdapter.getGroupCount() >= paramInt)
		{
			localExpandableListView.addFooterView(this.clickToLoadFooter
					.getFooterView());
			this.clickToLoadFooter.setLookForMore();
		} else
		{
			this.clickToLoadFooter.setHasLoadedAll();
		}
		localExpandableListView.setAdapter(paramListAdapter);
	}

	public void setHasLoadedAll()
	{
		this.clickToLoadFooter.setHasLoadedAll();
	}

	public void setLabelColor(int paramInt)
	{
		this.clickToLoadFooter.setLabelColor(paramInt);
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
		// API 14 and above get colored spans. Older releases get the raw text, without the color.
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
