/*
 * Opens the same exit confirmation as the back key when the title view is tapped.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

class FollowStarFragment$19 implements View.OnClickListener {
    private FollowStarFragment outer;

    FollowStarFragment$19(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View arg0) {
        outer.showExitConfirm();
    }
}
