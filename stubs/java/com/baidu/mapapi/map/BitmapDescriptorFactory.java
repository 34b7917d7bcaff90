// A stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

/** Makes marker icons. */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
