/*
 * Consumes the Back key on any dialog it is set on, so Back cannot close it; other keys return
 * false for default handling.
 */
package com.meltavex.camera.android.live.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LeaveKeyListener implements DialogInterface.OnKeyListener {
    private LiveRoomDialogHelper helper;

    LeaveKeyListener(LiveRoomDialogHelper helper) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;

    }
}
