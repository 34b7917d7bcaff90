// A stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

/** Something drawn on the map. */
public abstract class Overlay {
}
