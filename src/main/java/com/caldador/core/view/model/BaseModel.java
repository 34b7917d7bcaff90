/*
 * Serializable base for parsed models, with a selection flag and an attached object.
 */
package com.caldador.core.view.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
	private static final String TAG = "BaseModel";

	/**
	 * 错误的返回结果为0
	 */
	public int ERROR = 0;

	public boolean isSelected;

	public Object obj;
}
