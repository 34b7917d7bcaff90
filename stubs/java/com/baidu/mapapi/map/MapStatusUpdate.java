// A stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

/** A change of the map's status, applied with {@link BaiduMap#setMapStatus}. */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
