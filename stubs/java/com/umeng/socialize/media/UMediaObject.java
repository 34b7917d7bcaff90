// A stand-in for the Umeng social share SDK, which can't be had here.
package com.umeng.socialize.media;

/** Something that can be shared. */
public interface UMediaObject {
}
