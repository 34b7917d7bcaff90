// A stand-in for the Umeng auto-update SDK, which can't be had here.
package com.umeng.update;

import android.app.AlertDialog;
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
 * ({@value #SERVICE}). A check answers {@link #STATUS_YES} when the update code offered there is
 * higher than the installed app's versionCode, {@link #STATUS_NO} when it is not, and
 * {@link #STATUS_TIMEOUT} when the service can't be reached. The answer goes to the listener set
 * with {@link #setUpdateListener}, on the main looper. A check the user asked for also shows the
 * newer version and its notes in a plain dialog; nothing is downloaded or installed.
 */
public class UmengUpdateAgent {

    static final String SERVICE = "http://app.agent-house.example:8522/BMNative/GetVersioninfo";

    public static final int STATUS_YES = 0;
    public static final int STATUS_NO = 1;
    public static final int STATUS_TIMEOUT = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean updateOnlyWifi = true;
    private static UmengUpdateListener listener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** A background check: only the listener hears the answer. */
    public static void update(Context context) {
        check(context, false);
    }

    /** A check the user asked for: a newer version is also shown in the SDK's prompt. */
    public static void forceUpdate(Context context) {
        check(context, true);
    }

    private static void check(final Context context, final boolean prompt) {
        final UmengUpdateListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject offer = null;
                int status;
                try {
                    offer = fetch();
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    status = offer.optInt("updateCode") > installed ? STATUS_YES : STATUS_NO;
                } catch (Exception e) {
                    status = STATUS_TIMEOUT;
                }
                final int answer = status;
                final JSONObject newer = offer;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (l != null) {
                            l.onUpdateReturned(answer, answer == STATUS_YES ? new UpdateResponse(newer.optString("updateName")) : null);
                        }
                        if (prompt && answer == STATUS_YES) {
                            new AlertDialog.Builder(context)
                                    .setTitle("发现新版本 " + newer.optString("updateName"))
                                    .setMessage(newer.optString("updateInfo"))
                                    .setPositiveButton("关闭", null)
                                    .show();
                        }
                    }
                });
            }
        }).start();
    }

    private static JSONObject fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVICE).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
