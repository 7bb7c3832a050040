/*
 * Receives location results for the fragment. The start and failure callbacks refresh the feed
 * with whatever coordinates are already stored. Success hands the new coordinates to the UI
 * thread, where DiscoverContentFragment$12$1 stores them and refreshes again.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;

class DiscoverContentFragment$12 implements BDMapLocationImpl.LocateStatusListener {
    final DiscoverContentFragment fragment;

    DiscoverContentFragment$12(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocateStart() {
        fragment.onBackButtonClick();
    }

    @Override
    public final void onLocateFinish() {
    }

    @Override
    public final void onLocateFailed(String msg) {
        fragment.onBackButtonClick();
    }

    @Override
    public final void onLocateSuccess(double latitude, double longitude) {
        fragment.runOnUiThread(new DiscoverContentFragment$12$1(this, latitude, longitude));
    }
}
