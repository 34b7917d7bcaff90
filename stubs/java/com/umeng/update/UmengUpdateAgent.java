// A stand-in for the Umeng auto-update SDK, which can't be had here.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Update checks without an update server. The system property {@value #PROP_VERSION} names the
 * version to offer: when it is set (and not blank) a check answers {@link #STATUS_YES} with that
 * version, otherwise {@link #STATUS_NO}. The property is read at each check. The answer goes to the
 * listener set with {@link #setUpdateListener}, on the main looper; with no listener it is dropped
 * (nothing is downloaded or shown).
 */
public class UmengUpdateAgent {

    /** System property naming the version a check offers; unset means no update. */
    public static final String PROP_VERSION = "stub.update.version";

    public static final int STATUS_YES = 0;
    public static final int STATUS_NO = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean updateOnlyWifi = true;
    private static UmengUpdateListener listener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** A background check. */
    public static void update(Context context) {
        check();
    }

    /** A check the user asked for; it answers the same way as {@link #update}. */
    public static void forceUpdate(Context context) {
        check();
    }

    private static void check() {
        final UmengUpdateListener l = listener;
        if (l == null) {
            return;
        }
        String version = System.getProperty(PROP_VERSION);
        final UpdateResponse response = version == null || version.trim().length() == 0
                ? null : new UpdateResponse(version.trim());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    l.onUpdateReturned(STATUS_YES, response);
                } else {
                    l.onUpdateReturned(STATUS_NO, null);
                }
            }
        });
    }
}
