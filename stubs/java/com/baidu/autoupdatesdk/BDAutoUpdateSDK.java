// A stand-in for the Baidu auto-update SDK, which can't be had here.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Update checks against an update service, which here is the version info of the server stand-in
 * ({@value #SERVICE}): a newer release when the update code offered there is higher than the
 * installed app's versionCode, else none (also when the service can't be reached). Callbacks run
 * on the main looper.
 */
public class BDAutoUpdateSDK {

    static final String SERVICE = "http://app.agent-house.example:8522/BMNative/GetVersioninfo";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Checks and hands the result to the caller: the newer release, or null for none. */
    public static void cpUpdateCheck(final Context context, final CPCheckUpdateCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppUpdateInfo newer = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(SERVICE).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        in.transferTo(body);
                    }
                    JSONObject offer = new JSONObject(body.toString("UTF-8"));
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (offer.optInt("updateCode") > installed) {
                        newer = new AppUpdateInfo(offer.optString("updateName"));
                    }
                } catch (Exception e) {
                    newer = null;
                }
                final AppUpdateInfo info = newer;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCheckUpdateCallback(info, null);
                    }
                });
            }
        }).start();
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
