// A stand-in for the Baidu auto-update SDK, which can't be had here.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Update checks without an update server. The system property {@value #PROP_VERSION} names the
 * version to offer (read at each check); unset or blank means no update. Callbacks run on the main
 * looper.
 */
public class BDAutoUpdateSDK {

    /** System property naming the version a check offers; unset means no update. */
    public static final String PROP_VERSION = "stub.update.version";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Checks and hands the result to the caller: the newer release, or null for none. */
    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        String version = System.getProperty(PROP_VERSION);
        final AppUpdateInfo info = version == null || version.trim().length() == 0
                ? null : new AppUpdateInfo(version.trim());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckUpdateCallback(info, null);
            }
        });
    }

    /**
     * The check that would show its own update prompt. No prompt is shown here; the callback is
     * told the check is complete.
     */
    public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckComplete();
            }
        });
    }
}
