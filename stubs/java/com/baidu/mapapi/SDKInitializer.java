// A stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Map SDK setup: it keeps the application context the map classes are created under. No key is
 * checked and no network is used.
 */
public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
