/*
 * Click handler that calls setFindFemale, the same call NearbyUsersFragment$15 makes for option 2
 * but without its title and highlight updates.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$18 implements View.OnClickListener {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$18(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.setFindFemale();
    }
}
