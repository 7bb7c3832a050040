/*
 * Touch listener that dismisses the filter popup on any touch and returns true. Returning true
 * consumes the event, so the touched view does not handle it further.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.MotionEvent;
import android.view.View;

class NearbyUsersFragment$14 implements View.OnTouchListener {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$14(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.filterPopup.dismiss();
        return true;
    }
}
