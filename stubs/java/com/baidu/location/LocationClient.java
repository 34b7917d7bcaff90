// A stand-in for the Baidu location SDK, which can't be had here.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locating without a location service: the position comes from system properties, read at each
 * {@link #start()}. With {@value #PROP_CITY} set (not blank) every registered listener receives a
 * location with that city and the coordinates in {@value #PROP_LAT} and {@value #PROP_LNG}
 * (0 when unset or not a number); the city is left out unless the option asked for an address.
 * Without {@value #PROP_CITY} locating fails and the listeners receive null. Each start reports
 * once, on the main looper; the option's scan span does not repeat it. A listener unregistered, or
 * a client stopped, before that report does not receive it.
 */
public class LocationClient {

    public static final String PROP_CITY = "stub.location.city";
    public static final String PROP_LAT = "stub.location.lat";
    public static final String PROP_LNG = "stub.location.lng";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        String city = System.getProperty(PROP_CITY);
        final BDLocation location = city == null || city.trim().length() == 0 ? null
                : new BDLocation(number(PROP_LAT), number(PROP_LNG),
                        option.isNeedAddress() ? city.trim() : null);
        started = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static double number(String property) {
        try {
            return Double.parseDouble(System.getProperty(property, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
