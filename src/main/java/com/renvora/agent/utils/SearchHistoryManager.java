/*
 * Keeps an in-memory list of up to six search keywords. addToHistory drops the oldest entry once
 * six are held, then appends the new keyword and removes duplicates. getSearchHistory replaces the
 * list with whatever SPUtil returns under the search_history key, or an empty list.
 * setSearchHistory logs the list, and clearSearchHistory empties it.
 */
package com.renvora.agent.utils;

import android.content.Context;

import com.caldador.core.view.util.CoreUitls;
import com.caldador.core.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索历史记录
 *
 * 默认缓存6条关键字记录
 */
@Deprecated
public class SearchHistoryManager {

    private Context context;
    private SPUtil spUtil;
    private final String KEY_SEARCH_HISTORY="search_history";
    private List<String> keyWords;
    private static final int MAX_CACHE_SIZE=6;

    public SearchHistoryManager(Context context) {
        this.context=context;
        spUtil=new SPUtil(context);
        keyWords=new ArrayList<String>();
    }

    public List<String> getSearchHistory(){
       // The loaded list replaces keyWords, so later adds build on it; before the first call, adds
       // start from the empty list made in the constructor.
       keyWords=spUtil.getStringList(KEY_SEARCH_HISTORY);
        if (keyWords==null){
            keyWords=new ArrayList<String>();
        }
        CoreUitls.DEBUG("历史记录："+keyWords.toString());
        return keyWords;
    }

    public void setSearchHistory(){
        CoreUitls.DEBUG("保存记录："+keyWords.toString());
    }

    public void addToHistory(String keyWord){
        if (keyWords.size()>=MAX_CACHE_SIZE){
            keyWords.remove(0);
        }
        keyWords.add(keyWord);
        // The HashSet round trip keeps one copy of each keyword but leaves them in hash order, so
        // the newest keyword may not end up last and the next removal at index 0 may drop any
        // entry.
        keyWords=removeDuplicate(keyWords);
        setSearchHistory();
    }

    private List<String> removeDuplicate(List<String> list){
        Set<String> set=new HashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }
    public void clearSearchHistory(){
        keyWords.clear();
        setSearchHistory();
    }
}
