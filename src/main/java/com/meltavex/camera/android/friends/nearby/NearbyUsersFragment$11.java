/*
 * Click handler that forgets the user's location. It clears the cache, withdraws the agreement,
 * hides the title's right icon (8 is View.GONE), redraws the location view, shows a short toast
 * and leaves the screen.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class NearbyUsersFragment$11 implements View.OnClickListener {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$11(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void onClick(View view) {
        NearbyUsersFragment.clearLocationCache(this.fragment);
        NearbyUsersFragment.setAgreementAccepted(false);
        this.fragment.titleRightIcon.setVisibility(8);
        NearbyUsersFragment.refreshLocationView(this.fragment);
        Methods.showToast("已清除我的地理位置", false);
        this.fragment.getHostActivity().popFragmentOrFinish();
    }
}
