package com.meltavex.camera.android.loginB.contact;

/**
 * success stays false until a coordinate pair is stored.
 */
public class LocationResult{
    
    public long latitude;
    public long longitude;
    public boolean success = false;
    
    @Override
    public String toString() {
        return "LocationResult{" +
                "lat=" + latitude +
                ", lon=" + longitude +
                ", success=" + success +
                "}";
    }
}
