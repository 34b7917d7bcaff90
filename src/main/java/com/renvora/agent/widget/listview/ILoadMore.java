/*
 * Contract shared by the footer and both list views, which forward each call to their footer:
 * state setters, state queries, labels and label colour.
 */
package com.renvora.agent.widget.listview;

public abstract interface ILoadMore
{
	public abstract boolean isLoadedAll();

	public abstract boolean isLoading();

	public abstract void setHasLoadedAll();

	public abstract void setLabelColor(int color);

	public abstract void setLoadLabel(CharSequence lookForMoreLabel,
			CharSequence loadingLabel, CharSequence loadedAllLabel);

	public abstract void setLoading();

	public abstract void setLookForMore();
}
