/*
 * Popup dismiss listener with an empty body, so dismissing the popup runs no code here.
 */
package com.meltavex.camera.android.friends.nearby;

import android.widget.PopupWindow;

class NearbyUsersFragment$13 implements PopupWindow.OnDismissListener {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$13(NearbyUsersFragment nearbyUsersFragment) {
    }

    @Override
    public void onDismiss() {
    }
}
