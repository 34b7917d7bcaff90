// A stand-in for the Umeng analytics SDK, which can't be had here.
package com.umeng.analytics;

/**
 * Analytics switches without an analytics service: the settings are kept and nothing is sent.
 */
public class MobclickAgent {

    private static boolean debugMode;
    private static boolean activityDurationTrack = true;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void openActivityDurationTrack(boolean enable) {
        activityDurationTrack = enable;
    }
}
