// A stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

/** Makes map status changes. */
public class MapStatusUpdateFactory {

    /** A change to exactly the given status. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
