/*
 * Handles taps on a row's header area by passing the owning fragment and the user data captured at
 * bind time to NearbyUsersFragment.access$4500; it keeps no other state.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

import com.meltavex.camera.android.friends.nearby.data.NearbyUserData;

class NearbyUsersFragment$NearbyUserListAdapter$2 implements View.OnClickListener {
    private NearbyUsersFragment$NearbyUserListAdapter adapter;
    private NearbyUserData data;

    NearbyUsersFragment$NearbyUserListAdapter$2(NearbyUsersFragment$NearbyUserListAdapter nearbyUsersFragment$NearbyUserListAdapter, NearbyUserData nearbyUserData) {
        this.adapter = nearbyUsersFragment$NearbyUserListAdapter;
        this.data = nearbyUserData;
    }

    @Override
    public void onClick(View view) {
        NearbyUsersFragment.access$4500(this.adapter.fragment, this.data);
    }
}
