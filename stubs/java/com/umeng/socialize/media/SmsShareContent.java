// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.media;

/** A share by text message. */
public class SmsShareContent extends BaseShareContent {
}
