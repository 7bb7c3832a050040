/*
 * Applies a located position on the UI thread. It stores latitude and longitude on the fragment as
 * whole millionths of a degree, and refreshes the nearby list only when the listener asked for it.
 */
package com.meltavex.camera.android.friends.nearby;

class NearbyUsersFragment$10$1 implements Runnable {
    private double latitude;
    private double longitude;
    private NearbyUsersFragment$10 owner;

    NearbyUsersFragment$10$1(NearbyUsersFragment$10 listener, double latitude, double longitude) {
        this.owner = listener;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        // The cast truncates toward zero; for example, 39.5 becomes 39500000.
        this.owner.fragment.longitudeE6 = (long) (this.longitude * 1000000.0d);
        this.owner.fragment.latitudeE6 = (long) (this.latitude * 1000000.0d);
        if (this.owner.updateNearby) {
            // 255000000 marks a coordinate that could not be located
            if (this.owner.fragment.longitudeE6 == 255000000L || this.owner.fragment.latitudeE6 == 255000000L) {
                this.owner.fragment.hideLoading();
            } else {
                NearbyUsersFragment.refreshNearbyUsers(this.owner.fragment);
            }
        }
        // This runs on every path, so in the not-located case hideLoading is called twice.
        this.owner.fragment.hideLoading();
    }
}
