/*
 * Positive-button listener of the dialog built in NearbyUsersFragment$3. It clears the saved
 * location on the fragment, then redraws the location view so the view reflects the change.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$3$2 implements View.OnClickListener {
    private NearbyUsersFragment$3 owner;

    NearbyUsersFragment$3$2(NearbyUsersFragment$3 clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onClick(View view) {
        NearbyUsersFragment.clearSavedLocation(this.owner.fragment);
        NearbyUsersFragment.refreshLocationView(this.owner.fragment);
    }
}
