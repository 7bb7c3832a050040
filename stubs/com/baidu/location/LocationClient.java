// Stand-in for the Baidu location SDK's LocationClient: start() reports the location set by the system
// properties location.latitude and location.longitude (type 61), or no location (type 62) when they are unset.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Sets the request options (the SDK's setLocOption). */
    public void a(LocationClientOption option) {
        this.option = option;
    }

    /** Adds a listener for results (the SDK's registerLocationListener). */
    public void b(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readLocation();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.a(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation readLocation() {
        try {
            String latitude = System.getProperty("location.latitude");
            String longitude = System.getProperty("location.longitude");
            if (latitude != null && longitude != null) {
                return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
            }
        } catch (NumberFormatException e) {
        }
        return new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
    }
}
