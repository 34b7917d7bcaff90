/*
 * Checked exception for network failures; getMessage always returns a fixed text meaning "network
 * connection failed", whatever detail was passed.
 */
package com.caldador.core.view.safty;

public class NetWorkException extends Exception {
	/** 
	 * 网络连接异常
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public String getMessage() {
		return "网络连接失败";
	}

	public NetWorkException(String detailMessage) {
		super(detailMessage);
	}

	public NetWorkException() {
		super();
	}
 
}
