/*
 * Stateless Back-key blocker shared through LiveRoomDialogHelper.backKeyListener. It returns true
 * for Back so the dialog stays open, and false for any other key.
 */
package com.meltavex.camera.android.live.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
