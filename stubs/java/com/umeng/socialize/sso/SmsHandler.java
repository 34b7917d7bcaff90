// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.sso;

/** Handler for shares by text message. */
public class SmsHandler extends UMSsoHandler {
}
