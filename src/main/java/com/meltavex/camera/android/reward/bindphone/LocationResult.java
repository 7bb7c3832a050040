package com.meltavex.camera.android.reward.bindphone;

/**
 * Location shared between LocationLoader and its caller. response() stores the values scaled by
 * 1,000,000. When valid is false, the fields hold earlier or zero values.
 */
public class LocationResult {
    public long latitude;
    public long longitude;
    public boolean valid = false;

    @Override
    public String toString() {
        return "LocationResult{" +
                "lat=" + latitude +
                ", lon=" + longitude +
                ", success=" + valid +
                '}';
    }
}
