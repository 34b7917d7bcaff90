// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** A share to WeChat Moments. */
public class CircleShareContent extends BaseShareContent {
}
