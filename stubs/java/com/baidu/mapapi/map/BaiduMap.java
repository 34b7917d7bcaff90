// A stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The model behind a {@link MapView}. No tiles are drawn: it keeps the overlays, the map status,
 * the map type and the info window set on it so they can be read back, and shows the info
 * window's view inside the MapView.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /** Told when a marker is tapped; return true when the tap was handled. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus;
    private int mapType = MAP_TYPE_NORMAL;
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        View view = window.getView();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mapView.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null && infoWindow.getView() != null) {
            mapView.removeView(infoWindow.getView());
        }
        infoWindow = null;
    }

    /** The overlays added so far, oldest first. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    /** The markers among the overlays, oldest first. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** The status last set, or null before any. */
    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public int getMapType() {
        return mapType;
    }

    /** The info window on show, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /**
     * Taps a marker of this map, as a user's touch would: the click listener, if any, is told.
     * Returns what the listener returned, or false without one.
     */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
