/*
 * Runnable that shows the empty view with an image and a text, both given by resource id, and
 * hides the user list's footer.
 */
package com.meltavex.camera.android.friends.nearby;

class NearbyUsersFragment$7 implements Runnable {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$7(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void run() {
        this.fragment.emptyView.showEmptyWithImage(2130837898, 2131428658);
        this.fragment.mUserListView.setHideFooter();
    }
}
