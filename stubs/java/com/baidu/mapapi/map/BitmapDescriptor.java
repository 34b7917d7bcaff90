// A stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

/** An icon for a marker, given by its drawable resource. */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
