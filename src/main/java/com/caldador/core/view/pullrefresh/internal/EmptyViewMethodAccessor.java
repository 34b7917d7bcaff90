/*
 * Declares a public and an internal setter for an empty view.
 */
package com.caldador.core.view.pullrefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);
}
