/*
 * Negative-button click listener that showConfirmDialog attaches to each text-message confirmation
 * dialog it builds.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class ConfirmNegativeListener implements View.OnClickListener {
    private LiveRoomDialogHelper helper;

    ConfirmNegativeListener(LiveRoomDialogHelper helper) {
    }

    @Override
    public void onClick(View v) {

    }

}
