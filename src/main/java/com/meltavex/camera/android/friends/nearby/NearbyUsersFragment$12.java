/*
 * Scrolls the selected-users strip to the right edge of its grid, bringing the far end of the grid
 * into view.
 */
package com.meltavex.camera.android.friends.nearby;

class NearbyUsersFragment$12 implements Runnable {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$12(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void run() {
        this.fragment.selectedScroll.smoothScrollTo(this.fragment.selectedGrid.getRight(), 0);
    }
}
