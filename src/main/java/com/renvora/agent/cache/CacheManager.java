/*
 * Eager singleton that takes the application's SPUtil store when the class loads, so
 * XFXApplication.onCreate must already have run or the constructor dereferences null.
 */
package com.renvora.agent.cache;

import com.renvora.agent.app.XFXApplication;
import com.caldador.core.utils.SPUtil;

public class CacheManager {
    private final String KEY_HOME="home_cache";
    private SPUtil spUtil;

    private CacheManager(){
        spUtil= XFXApplication.getInstance().getSPUtil();
    }

    private static CacheManager ourInstance = new CacheManager();

    public static CacheManager getInstance() {
        return ourInstance;
    }



}
