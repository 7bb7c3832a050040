/*
 * Negative-button click listener that showMessageDialog attaches to each confirmation dialog it
 * builds.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class AlertNegativeListener implements View.OnClickListener {
    private LiveRoomDialogHelper helper;

    AlertNegativeListener(LiveRoomDialogHelper helper) {
    }

    @Override
    public void onClick(View v) {

    }

}
