/*
 * Writes a message to Logcat at info or error level, tagged with the app tag read from the
 * BaseApplication singleton on each call.
 */
package com.caldador.core.view.util;

import android.util.Log;

import com.caldador.core.app.BaseApplication;

public class CoreUitls {
    public static void DEBUG(String data) {
        String TAG = BaseApplication.getInstance().getApptag();
        Log.i(TAG, data);
    }

    public static void ERROR(String data) {
        String TAG = BaseApplication.getInstance().getApptag();
        Log.e(TAG, data);
    }
}
