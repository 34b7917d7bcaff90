/*
 * Gives a pull-to-refresh expandable list the same load-more footer as the flat list. onLoad,
 * triggered when the last item becomes visible or by default by a footer tap, switches the footer
 * to loading and calls the registered listener. onLoadCompleted and onLoadCompletedAll move the
 * footer back to look-for-more or all-loaded. Unlike the flat list, it keeps no attached flag,
 * removes the footer every time an adapter is set, and counts groups rather than items.
 */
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

public class PullToRefreshExpandableEndlessListView extends
		PullToRefreshExpandableListView implements OnLoadListener, ILoadMore
{
	protected ClickToLoadFooter clickToLoadFooter;
	private OnLoadListener onLoadListener;

	public PullToRefreshExpandableEndlessListView(Context context)
	{
		super(context);
		init(context);
	}

	public PullToRefreshExpandableEndlessListView(Context context,
			AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public PullToRefreshExpandableEndlessListView(Context context,
			PullToRefreshBase.Mode mode)
	{
		super(context, mode);
		init(context);
	}

	public PullToRefreshExpandableEndlessListView(Context context,
			PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style)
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
		// Same rule as the flat list: when the last item becomes visible, the next page loads
		// unless all is loaded, and each call is logged.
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

	protected int getFooterShowLimitCount()
	{
		// Compared against the adapter's group count, so children inside groups do not count
		// toward the limit.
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
		// Returning before setLoading keeps the footer out of the loading state when no listener
		// would ever report completion.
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

	public void setExpandableAdapter(ExpandableListAdapter adapter)
	{
		setExpandableAdapter(adapter, getFooterShowLimitCount());
	}

	public void setExpandableAdapter(ExpandableListAdapter adapter,
			int minCount)
	{
		// The footer is removed before the new adapter is set. It is added again, in the look-for-more
		// state, when the adapter holds at least minCount groups; a shorter list means all is loaded.
		ExpandableListView listView = getRefreshableView();
		listView.removeFooterView(this.clickToLoadFooter
				.getFooterView());
		// A null adapter is treated like a short list, with no footer and the all-loaded state.
		// For example, with the default limit of 10, an adapter of 12 groups gets the footer and
		// one of 4 groups does not.
		if (adapter != null
				&& adapter.getGroupCount() >= minCount)
		{
			listView.addFooterView(this.clickToLoadFooter
					.getFooterView());
			this.clickToLoadFooter.setLookForMore();
		} else
		{
			this.clickToLoadFooter.setHasLoadedAll();
		}
		// The adapter is set on the inner ExpandableListView only after the footer change, because
		// older Android versions require footers to be added before an adapter.
		listView.setAdapter(adapter);
	}

	public void setHasLoadedAll()
	{
		this.clickToLoadFooter.setHasLoadedAll();
	}

	public void setLabelColor(int color)
	{
		this.clickToLoadFooter.setLabelColor(color);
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
		// From API 14 on, each label gets a span in the given colour; below that, plain labels are
		// set and color is ignored.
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
		loadingLayout.setPullLabel(pullLabel);
		loadingLayout.setReleaseLabel(releaseLabel);
		loadingLayout.setRefreshingLabel(refreshingLabel);
	}
}
