// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.sso;

import android.app.Activity;

/** Handler for QQ shares, with the app's QQ id and key. */
public class UMQQSsoHandler extends UMSsoHandler {

    private final String appId;
    private final String appKey;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
