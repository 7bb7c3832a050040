/*
 * Clears the monitor's dialogShowing flag when the verify dialog closes, so the next over-limit
 * like can show it again.
 */
package com.meltavex.camera.android.like;

import android.content.DialogInterface;

class LikeMonitor$2 implements DialogInterface.OnDismissListener {
    private LikeMonitor monitor;

    LikeMonitor$2(LikeMonitor likeMonitor) {
        this.monitor = likeMonitor;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.monitor.dialogShowing = false;
    }
}
