// A stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A map container usable from layout XML. It draws no map; it holds the {@link BaiduMap} and shows
 * the info window's view as its child. With nothing drawn there is nothing to pause or resume;
 * onDestroy takes the info window down.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.hideInfoWindow();
    }
}
