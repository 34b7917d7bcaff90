// A stand-in for the JPush push SDK, which can't be had here.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Push registration without a push service: an alias or tag set is accepted as given and
 * acknowledged to its callback on the main looper with {@link #RESULT_OK} (logged in debug mode).
 * No message is ever pushed.
 */
public class JPushInterface {

    /** The result code passed to {@link TagAliasCallback} when an alias or tag set is accepted. */
    public static final int RESULT_OK = 0;

    private static final String TAG = "JPushInterface";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean debug;
    private static Context appContext;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (debug) {
            Log.d(TAG, "init " + appContext.getPackageName());
        }
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        if (debug) {
            Log.d(TAG, "alias=" + newAlias);
        }
        reply(callback, newAlias, null);
    }

    public static void setTags(Context context, Set<String> newTags, final TagAliasCallback callback) {
        Set<String> copy = newTags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
        if (debug) {
            Log.d(TAG, "tags=" + copy);
        }
        reply(callback, null, copy);
    }

    private static void reply(final TagAliasCallback callback, final String a, final Set<String> t) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(RESULT_OK, a, t);
            }
        });
    }
}
