/*
 * Click handler that calls setFindMale, the same call NearbyUsersFragment$15 makes for option 1
 * but without its title and highlight updates.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$17 implements View.OnClickListener {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$17(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.setFindMale();
    }
}
