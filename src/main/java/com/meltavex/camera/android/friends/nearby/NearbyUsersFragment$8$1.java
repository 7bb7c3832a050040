/*
 * Runnable that hides the fragment's loading indicator through its NearbyUsersFragment$8 owner; it
 * must run on the UI thread.
 */
package com.meltavex.camera.android.friends.nearby;

class NearbyUsersFragment$8$1 implements Runnable {
    private NearbyUsersFragment$8 owner;

    NearbyUsersFragment$8$1(NearbyUsersFragment$8 loader) {
        this.owner = loader;
    }

    @Override
    public void run() {
        this.owner.fragment.hideLoading();
    }
}
