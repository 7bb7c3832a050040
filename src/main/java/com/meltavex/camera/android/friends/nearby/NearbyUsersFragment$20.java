/*
 * Click handler that calls clearLocationInfoAndExit, the same step NearbyUsersFragment$15 takes
 * for option 3.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$20 implements View.OnClickListener {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$20(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.clearLocationInfoAndExit();
    }
}
