// Stand-in for the Baidu location SDK's LocationProviderBase: what its GPS provider offers.
package com.baidu.location.wifi;

import android.location.Location;

public abstract class LocationProviderBase {
    public abstract void setEnabled(boolean enable);

    public abstract void init();

    public abstract void start();

    public abstract void stop();

    public abstract void release();

    public abstract String getLocationParams();

    public abstract String getGpsResultJson();

    public abstract Location getLocation();

    public abstract boolean hasLocation();

    public abstract boolean isLocationValid();
}
