/*
 * Location callback started by checkSchoolInfo. A failed fix still requests recommended
 * universities, with coordinates 0,0, and registers the school receiver. A successful fix passes
 * its coordinates to DiscoverRelationshipFragment$1$1 through the fragment's runOnUiThread.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;

class DiscoverRelationshipFragment$1 implements BDMapLocationImpl.LocateStatusListener {
    final DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$1(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocateStart() {
    }

    @Override
    public final void onLocateFinish() {
    }

    @Override
    public final void onLocateFailed(String msg) {
        // Called directly in the callback; only the success path goes through runOnUiThread.
        this.fragment.requestNearbyFriends(0L, 0L);
        this.fragment.registerSchoolReceiver();
    }

    @Override
    public final void onLocateSuccess(double latitude, double longitude) {
        this.fragment.runOnUiThread(new DiscoverRelationshipFragment$1$1(this, latitude, longitude));
    }
}
