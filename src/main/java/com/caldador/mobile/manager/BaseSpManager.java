/*
 * Gives managers a private SharedPreferences file named by each subclass; getSp reopens it per
 * call, and each getEdit returns a new editor that must be applied or committed.
 */
package com.caldador.mobile.manager;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BaseSpManager extends BaseManager {

    public BaseSpManager(Context context) {
        super(context);
    }

    protected SharedPreferences.Editor getEdit() {
        return getSp().edit();
    }

    protected abstract String getSpFileName();

    protected SharedPreferences getSp() {
        return context.getSharedPreferences(getSpFileName(), Context.MODE_PRIVATE);
    }

    protected int getSpMode() {
        return Context.MODE_PRIVATE;
    }
}
