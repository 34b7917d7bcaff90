// A stand-in for the Baidu auto-update SDK, which can't be had here.
package com.baidu.autoupdatesdk;

/** A newer release found by an update check. */
public class AppUpdateInfo {

    private final String appVersionName;

    public AppUpdateInfo(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }
}
