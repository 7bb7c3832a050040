/*
 * Binder handed to bound clients by onBind; it returns the service instance so they can call
 * locate directly.
 */
package com.meltavex.camera.android.lbs;

import android.os.Binder;

public class LocationService$LocationBinder extends Binder {
    public LocationService$LocationBinder (LocationService aService)
    {
        this.service = aService;
    }
    
    public final LocationService getService() {
        return service;
    }
    
    final LocationService service;
}
