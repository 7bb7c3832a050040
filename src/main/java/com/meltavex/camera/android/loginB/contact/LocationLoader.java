package com.meltavex.camera.android.loginB.contact;

import android.util.Pair;

import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * compute blocks on lock until a locate or network callback calls notifyAll; result2 holds
 * whatever outcome was stored by then.
 */
public class LocationLoader extends LockThread implements BaseLocationImpl.LocateStatusListener, INetResponse{
    
    
    private LocationResult result2 = new LocationResult();
    private BaseLocationImpl locator = null;
    private Object lock = new Object();
    
    
    public LocationLoader(BaseLocationImpl locator) {
        this.locator = locator;
    }
    
    
    
    /**
     * Reads only the first entry of the array under requestField and returns null when it is
     * missing or empty. The values must be numeric strings, or Long.valueOf throws.
     */
    private static Pair<Long, Long> parseLocation(JsonObject json, String requestField, String latKey, String lonKey){
        JsonArray locations = json.getJsonArray(requestField);
        
        if (locations == null || locations.size() == 0) {
            return null;
        }
        
        JsonObject[] rets = new JsonObject[locations.size()];
        
        locations.copyInto(rets);
        
        JsonObject value = rets[0];
        
        long latitude = Long.valueOf(value.getString(latKey));
        long longitude = Long.valueOf(value.getString(lonKey));
        
        return new Pair<Long, Long>(latitude, longitude);
    }
    
    
    private LocationResult waitForLocation(){
        
        // An interrupt ends the wait early, and result2 is returned as it stands. The locate starts with the lock
        // held, so a callback or the server's answer from another thread can't notify before the wait.
        synchronized (lock) {
            this.locator.locate(false, this);
            try {
                lock.wait();
            } catch (InterruptedException e) {} 
        }
        
        return result2;
    }
    
    
    private boolean storeLocation(long lat, long lon){
        // 255000000 marks an unknown coordinate
        if (lat == 255000000L || lon == 255000000L){
            result2.success = false;
        }else{
            result2.latitude = lat;
            result2.longitude = lon;
            result2.success = true;
        }
        return result2.success;
    }

    
    @Override
    public final void onLocateFailed() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    
    @Override
    public final void onLocateStart() {
    }

    
    @Override
    public final void onLocateStop() {
    }

    
    @Override
    public final void onLocateSuccess(long lat, long lon, JsonObject response, int httpCode, boolean success, boolean useless) {
        
        // Candidates are tried in order: gps, then network, then the coordinates passed in. The
        // first pair without the unknown marker is kept.
        ArrayList<Pair<Long, Long>> loactions = new ArrayList<Pair<Long, Long>>(3);
        Pair<Long, Long> gps = parseLocation(response, "gps_location", "gps_lat", "gps_lon");
        
        if (gps != null) {
            loactions.add(gps);
        }
        
        Pair<Long, Long> network = parseLocation(response, "network_location", "network_lat", "network_lon");
        
        if (network != null) {
            loactions.add(network);
        }
        
        loactions.add(new Pair<Long, Long>(lat, lon));
        
        boolean store = false;
        
        for (Pair<Long, Long> loaction : loactions) {
            store = this.storeLocation(loaction.first, loaction.second);
            
            if (store) {
                break;
            }
        }
        
        // When every candidate was unknown, the raw response goes to a server lookup, and
        // response() releases the waiter instead.
        if(!result2.success){
            ServiceProvider.locateByLatLon(response.toJsonString(), this);
        }else{
            synchronized (lock) {
                lock.notifyAll();
            }
        }
        
    }


    @Override
    public final Object compute(Object toFree) {
        return this.waitForLocation();
    }
    
    
    
    @Override
    public void response(INetRequest request, JsonValue response) {
        Pair jsonLocation = Methods.noError(response);
        if ((Boolean) jsonLocation.first && jsonLocation.second != null) {
            result2.success = true;
            // Server degrees are scaled to millionths and truncated to a long, e.g. 39.9042
            // becomes 39904200.
            this.storeLocation((long)(((JsonObject) jsonLocation.second).getNumDouble("latitude") * 1E06), (long)(((JsonObject) jsonLocation.second).getNumDouble("longitude") * 1E06));
        }else{
            result2.success = false;
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

}
