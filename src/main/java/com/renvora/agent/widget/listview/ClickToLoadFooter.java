/*
 * Builds a list footer with three mutually exclusive states (look for more, loading, all loaded),
 * each a child of one inflated layout. The constructor inflates and finds the views, groups them,
 * and starts in look-for-more. Tapping the footer calls the load listener, but the loading and
 * all-loaded setters make the footer unclickable, so taps only get through in look-for-more. The
 * state queries read child visibility, so the three setters are the only way state changes.
 */
package com.renvora.agent.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.widget.BaseWidget;
import com.renvora.agent.widget.OnLoadListener;

import java.util.ArrayList;
import java.util.Iterator;

public class ClickToLoadFooter extends BaseWidget implements ILoadMore
{
	private Context context;
	protected View footerView;
	private View hasLoadedAll;
	private ArrayList<View> labelViews;
	private View loading;
	private View lookForMore;
	private OnLoadListener onLoadListener;
	private TextView tvLoading;
	private ArrayList<View> views;

	/**
	 * Package-private; both list views create it through buildLoadFooter and pass themselves as
	 * the listener.
	 */
	ClickToLoadFooter(Context ctx, OnLoadListener listener)
	{
		this.context = ctx;
		this.onLoadListener = listener;
		// initViews must run first, because afterViews groups the views it looks up and would
		// otherwise collect nulls, and setLookForMore would then fail.
		initViews();
		afterViews();
	}

	private void afterViews()
	{
		this.views = new ArrayList();
		this.views.add(this.lookForMore);
		this.views.add(this.loading);
		this.views.add(this.hasLoadedAll);
		setLookForMore();
	}

	private void initViews()
	{
		this.footerView = LayoutInflater.from(this.context).inflate(
				R.layout.click_to_load_footer, null);
		// The click goes to the listener whatever the state, but setLoading and setHasLoadedAll
		// turn clickability off, so taps only reach it while look-for-more is shown.
		this.footerView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				debug("lookForMore");
				if (onLoadListener != null)
					onLoadListener.onLoad();
			}
		});
		this.lookForMore = this.footerView.findViewById(
				R.id.lookForMore);
		this.loading = this.footerView.findViewById(
				R.id.loading);
		this.tvLoading = ((TextView) this.footerView.findViewById(
				R.id.tvLoading));
		this.hasLoadedAll = this.footerView.findViewById(
				R.id.hasLoadedAll);
		// Holds the loading text view rather than the loading container, because labels and colour
		// go to TextViews while visibility switches act on the state views.
		this.labelViews = new ArrayList();
		this.labelViews.add(this.lookForMore);
		this.labelViews.add(this.tvLoading);
		this.labelViews.add(this.hasLoadedAll);
	}

	/**
	 * A view that is not a TextView is skipped, so its label is dropped rather than causing a
	 * failure.
	 */
	private void setText(View view, CharSequence text)
	{
		if ((view instanceof TextView))
			((TextView) view).setText(text);
	}

	public View getFooterView()
	{
		return this.footerView;
	}

	/**
	 * The state is read from visibility alone, with no separate flag.
	 */
	public boolean isLoadedAll()
	{
		return this.hasLoadedAll.getVisibility() == View.VISIBLE;
	}

	public boolean isLoading()
	{
		return this.loading.getVisibility() == View.VISIBLE;
	}

	/**
	 * Hidden state views take no space in the footer.
	 */
	protected void setAllViewsGone()
	{
		Iterator iterator = this.views.iterator();
		while (true)
		{
			if (!iterator.hasNext())
				return;
			((View) iterator.next()).setVisibility(View.GONE);
		}
	}

	public void setHasLoadedAll()
	{
		setOnlyVisible(this.hasLoadedAll);
		this.footerView.setClickable(false);
	}

	public void setLabelColor(int color)
	{
		Iterator iterator = this.labelViews.iterator();
		while (true)
		{
			if (!iterator.hasNext())
				return;
			View view = (View) iterator.next();
			if ((view instanceof TextView))
				((TextView) view).setTextColor(color);
		}
	}

	public void setLoadLabel(CharSequence lookForMoreLabel,
			CharSequence loadingLabel, CharSequence loadedAllLabel)
	{
		setText(this.lookForMore, lookForMoreLabel);
		setText(this.tvLoading, loadingLabel);
		setText(this.hasLoadedAll, loadedAllLabel);
	}

	public void setLoading()
	{
		setOnlyVisible(this.loading);
		this.footerView.setClickable(false);
	}

	public void setLookForMore()
	{
		setOnlyVisible(this.lookForMore);
		this.footerView.setClickable(true);
	}

	/**
	 * Hiding all and then showing one keeps exactly one state visible. view should be one of
	 * views, or no state is shown.
	 */
	protected void setOnlyVisible(View view)
	{
		setAllViewsGone();
		view.setVisibility(View.VISIBLE);
	}
}
