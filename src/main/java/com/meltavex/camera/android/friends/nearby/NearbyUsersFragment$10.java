/*
 * Location listener for the nearby screen. Start hides the loading indicator. Failure resets
 * location state and shows any error text in the user list. Success hands the coordinates to
 * NearbyUsersFragment$10$1 on the UI thread, and updateNearby decides whether that success also
 * refreshes nearby users.
 */
package com.meltavex.camera.android.friends.nearby;

import android.text.TextUtils;

import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;

class NearbyUsersFragment$10 implements BDMapLocationImpl.LocateStatusListener {
    final NearbyUsersFragment fragment;
    final boolean updateNearby;

    NearbyUsersFragment$10(NearbyUsersFragment nearbyUsersFragment, boolean updateNearby) {
        this.fragment = nearbyUsersFragment;
        this.updateNearby = updateNearby;
    }

    @Override
    public final void onLocateFinish() {
    }

    @Override
    public final void onLocateStart() {
        this.fragment.hideLoading();
    }

    @Override
    public final void onLocateFailed(String errorMessage) {
        this.fragment.hideLoading();
        NearbyUsersFragment.resetLocationState(this.fragment);
        // A null or empty message leaves the list without an error tip.
        if (!TextUtils.isEmpty(errorMessage)) {
            this.fragment.mUserListView.showErrorTip(errorMessage);
        }
    }

    @Override
    public final void onLocateSuccess(double latitude, double longitude) {
        this.fragment.runOnUiThread(new NearbyUsersFragment$10$1(this, latitude, longitude));
    }
}
