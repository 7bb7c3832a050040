/*
 * Click handler that calls setFindAll, the same call NearbyUsersFragment$15 makes for option 0 but
 * without its title and highlight updates.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$19 implements View.OnClickListener {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$19(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.setFindAll();
    }
}
