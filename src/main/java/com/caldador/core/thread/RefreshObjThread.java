package com.caldador.core.thread;

import cc.core.pullrefresh.PRListView;

import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.model.BaseModel;
import com.caldador.core.view.model.ListPagerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * RefreshListThread1 for results that are an object holding the rows under one key, e.g.
 * {"total":3,"records":[{...},{...}]} with key "records". A missing key or a non-array value
 * counts as an empty page.
 */
public abstract class RefreshObjThread<E extends BaseModel> extends RefreshListThread1<E> {

	private final String key;

	public RefreshObjThread(PRListView listview, BaseListAdapter<E> adapter,
			ListPagerModel pageModel, E e, String key) {
		super(listview, adapter, pageModel, e);
		this.key = key;
	}

	@Override
	protected <X> List<X> getWithList(String result, X t) throws ReflectException, JSONException {
		JSONArray rows = new JSONObject(result).optJSONArray(key);
		if (rows == null) {
			return new ArrayList<X>();
		}
		return super.getWithList(rows.toString(), t);
	}
}
