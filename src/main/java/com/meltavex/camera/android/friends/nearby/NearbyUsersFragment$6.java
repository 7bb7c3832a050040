/*
 * Runnable that switches the fragment's empty view to its default empty state; because it touches
 * a view, it must run on the UI thread.
 */
package com.meltavex.camera.android.friends.nearby;

class NearbyUsersFragment$6 implements Runnable {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$6(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void run() {
        this.fragment.emptyView.showDefaultEmpty();
    }
}
