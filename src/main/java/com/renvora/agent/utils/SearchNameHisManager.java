/*
 * Keeps up to 20 EasySearchModel search entries, newest first, and saves the whole list through
 * SPUtil under the search_history key after each add, remove or clear. getSearchHistory reloads
 * the list from storage. keyMap remembers which models this instance has already added, so repeats
 * are skipped. Duplicate detection relies on EasySearchModel's equals and hashCode.
 */
package com.renvora.agent.utils;

import android.content.Context;

import com.renvora.agent.model.EasySearchModel;
import com.caldador.core.view.util.CoreUitls;
import com.caldador.core.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 搜索历史记录
 * 
 * 默认缓存20条关键字记录
 */
public class SearchNameHisManager {

	private Context context;
	private SPUtil spUtil;
	private final String KEY_SEARCH_HISTORY = "search_history";
	private List<EasySearchModel> keyWords;
	private static final int MAX_CACHE_SIZE = 20;
	private Map<EasySearchModel,String> keyMap;

	public SearchNameHisManager(Context context) {
		this.context = context;
		spUtil = new SPUtil(context);
		keyWords = new ArrayList<EasySearchModel>();
		keyMap = new HashMap<EasySearchModel, String>();
	}

	public List<EasySearchModel> getSearchHistory() {
		EasySearchModel mod = new EasySearchModel();
		keyWords = spUtil.getObjList(KEY_SEARCH_HISTORY,mod);
		// A null result from SPUtil becomes an empty list, so later adds and removes have a list
		// to work on.
		if (keyWords == null) {
			keyWords = new ArrayList<EasySearchModel>();
		}
		CoreUitls.DEBUG("历史记录：" + keyWords.toString());
		return keyWords;
	}

	public void setSearchHistory() {
		CoreUitls.DEBUG("保存记录：" + keyWords.toString());
		spUtil.putObject(KEY_SEARCH_HISTORY, keyWords);

	}

	public void addToHistory(EasySearchModel keyWord) {
		if (keyWords.size() >= MAX_CACHE_SIZE) {
			// New entries are inserted at index 0, so the last index holds the oldest entry; with
			// 20 held, it is removed before the insert.
			keyWords.remove(keyWords.size()-1);
		}
		// keyMap is filled only here, so it covers models added through this instance, not those
		// loaded by getSearchHistory.
		if (keyMap.get(keyWord)==null){
			keyMap.put(keyWord,"saved");
			keyWords.add(0,keyWord);
			setSearchHistory();
		}
	}
	public void remove(EasySearchModel mod){
		keyWords.remove(mod);
		setSearchHistory();
	}

	private List<EasySearchModel> removeDuplicate(List<EasySearchModel> list) {
		Set<EasySearchModel> set = new LinkedHashSet<EasySearchModel>();
		set.addAll(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	public void clearSearchHistory() {
		keyWords.clear();
		setSearchHistory();
	}
}
