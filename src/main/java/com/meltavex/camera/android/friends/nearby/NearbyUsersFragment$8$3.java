/*
 * Runnable that makes the fragment's title right icon clickable again; it is posted 500 ms after a
 * network error on the nearby-users request.
 */
package com.meltavex.camera.android.friends.nearby;

class NearbyUsersFragment$8$3 implements Runnable {
    private NearbyUsersFragment$8 outer;

    NearbyUsersFragment$8$3(NearbyUsersFragment$8 response) {
        outer = response;
    }

    @Override
    public void run() {
        outer.fragment.titleRightIcon.setClickable(true);
    }
}
