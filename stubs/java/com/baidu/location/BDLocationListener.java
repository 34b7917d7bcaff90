// A stand-in for the Baidu location SDK, which can't be had here.
package com.baidu.location;

/** Receives each location result on the main looper; null means locating failed. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
