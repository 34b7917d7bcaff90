/*
 * Paging state read by list loaders: page size, page index, refresh or load-more.
 */
package com.caldador.core.view.model;

public class ListPagerModel {
	public int pageSize = 10;
	public int index = 1;
	public boolean isRefresh = true;

}
