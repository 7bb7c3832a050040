/*
 * Key listener shared by every dialog that LivePreRoomActivity$4 shows; it routes key code 4 to
 * the activity's back handling.
 */
package com.meltavex.camera.android.live.preview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LivePreRoomActivity$4$1 implements DialogInterface.OnKeyListener {
    private LivePreRoomActivity$4 outer;

    LivePreRoomActivity$4$1(LivePreRoomActivity$4 livePreRoomActivity$4) {
        this.outer = livePreRoomActivity$4;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first event of key code 4 is consumed; repeats and other keys return false,
        // which leaves them to the dialog.
        if (keyCode != 4 || event.getRepeatCount() != 0) {
            return false;
        }
        this.outer.activity.onBackPressed();
        return true;
    }
}
