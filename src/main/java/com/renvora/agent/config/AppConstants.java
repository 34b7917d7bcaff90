/*
 * Shared string constants, so callers compare against or pass these fixed values instead of
 * repeating the literals.
 */
package com.renvora.agent.config;

/**
 * 常量文件：作用1.代码简化，2.代码可读性更强
 */
public class AppConstants {

	public static final String SUCCESS_TAG = "true";

	public static final String ARG_MODEL = "model";

	/**
	 * 更新楼盘广播
	 */
	public static final String ACTION_UPTEATE_GOODS = "update_goods";
}
