/*
 * Runnable that hides the fragment's empty view; because it touches a view, it must run on the UI
 * thread.
 */
package com.meltavex.camera.android.friends.nearby;

class NearbyUsersFragment$5 implements Runnable {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$5(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void run() {
        this.fragment.emptyView.hide();
    }
}
