package com.caldador.mobile.manager;

import android.content.Context;

/**
 * Base of the managers: holds the context they work with. Subclasses usually pass the
 * application context, so the manager does not keep an activity alive.
 */
public abstract class BaseManager {

	protected Context context;

	public BaseManager(Context context) {
		this.context = context;
	}
}
