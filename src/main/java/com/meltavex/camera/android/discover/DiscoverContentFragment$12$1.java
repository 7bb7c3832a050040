/*
 * Applies a located position on the UI thread, then refreshes the feed with it.
 */
package com.meltavex.camera.android.discover;

class DiscoverContentFragment$12$1 implements Runnable {
    private DiscoverContentFragment$12 listener;
    private double latitude;
    private double longitude;

    DiscoverContentFragment$12$1(DiscoverContentFragment$12 listener, double latitude, double longitude) {
        this.listener = listener;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        // Coordinates are scaled by one million and truncated toward zero, so 39.9042 becomes
        // 39904200.
        listener.fragment.mLatitude = (long) (latitude * 1E6);
        listener.fragment.mLongitude = (long) (longitude* 1E6);
        listener.fragment.onBackButtonClick();
    }
}
