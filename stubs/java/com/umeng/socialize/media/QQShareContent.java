// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.media;

/** A share to QQ. */
public class QQShareContent extends BaseShareContent {
}
