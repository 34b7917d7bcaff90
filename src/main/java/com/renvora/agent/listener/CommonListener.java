/*
 * Single-method callback that hands one value of type T to onLoad.
 */
package com.renvora.agent.listener;

/**
 * 通用接口
 */

public interface CommonListener<T> {
	
	public void onLoad(T t);

}
