// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.sso;

/**
 * A platform handler. With no platform SDKs here there is nothing to register it with, so adding
 * it changes nothing: every platform accepts posts (see UMSocialService).
 */
public class UMSsoHandler {

    public void addToSocialSDK() {
    }
}
