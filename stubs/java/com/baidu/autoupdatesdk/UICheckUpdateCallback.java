// A stand-in for the Baidu auto-update SDK, which can't be had here.
package com.baidu.autoupdatesdk;

/** Told when {@link BDAutoUpdateSDK#uiUpdateAction} has finished its check. */
public interface UICheckUpdateCallback {
    void onCheckComplete();
}
