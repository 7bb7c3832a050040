/*
 * Posted through runOnUiThread after a successful location fix: it converts the coordinates to
 * whole microdegrees, requests recommended universities near them and registers the school
 * receiver.
 */
package com.meltavex.camera.android.discover;

class DiscoverRelationshipFragment$1$1 implements Runnable {
    private DiscoverRelationshipFragment$1 locateListener;
    private double latitude;
    private double longitude;

    DiscoverRelationshipFragment$1$1(DiscoverRelationshipFragment$1 locateListener, double latitude, double longitude) {
        this.locateListener = locateListener;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        // Multiplying by 1E6 and casting to long truncates toward zero, so a latitude of 39.9042
        // becomes 39904200.
        long lat = (long) (latitude * 1E6);
        long lon = (long) (longitude * 1E6);
        new StringBuilder("location success : ").append(lat).append(" , ").append(lon);
        this.locateListener.fragment.requestNearbyFriends(lat, lon);
        this.locateListener.fragment.registerSchoolReceiver();
    }
}
