/*
 * Callback interface whose single method, onLoad, takes no arguments and returns nothing.
 */
package com.renvora.agent.widget;

public interface OnLoadListener {
	public void onLoad();
}
