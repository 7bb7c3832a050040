/*
 * Accept handler for the agreement view. It shows the title's right icon (0 is View.VISIBLE),
 * records acceptance, removes the agreement view from its container and starts loading nearby
 * users, undoing the icon and agreement steps of NearbyUsersFragment$11.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;
import android.view.ViewGroup;

class NearbyUsersFragment$4 implements View.OnClickListener {
    private ViewGroup container;
    private NearbyUsersFragment fragment;
    private View view;

    NearbyUsersFragment$4(NearbyUsersFragment nearbyUsersFragment, ViewGroup viewGroup, View view) {
        this.fragment = nearbyUsersFragment;
        this.container = viewGroup;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.fragment.titleRightIcon.setVisibility(0);
        NearbyUsersFragment.setAgreementAccepted(true);
        this.container.removeView(this.view);
        this.fragment.loadNearbyUsers();
    }
}
