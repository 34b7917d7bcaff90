// A stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

/** The description of something to draw on the map; {@link BaiduMap#addOverlay} turns it into an {@link Overlay}. */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
