/*
 * Back-key listener that showVideoOverDialog sets on the video-over dialog. Pressing Back calls
 * close() on the response it holds and consumes the key instead of letting the dialog cancel
 * itself. Other keys pass on.
 */
package com.meltavex.camera.android.live.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meltavex.camera.android.live.LiveVideoOverDialog.LiveVideoOverResponse;

class VideoOverKeyListener implements DialogInterface.OnKeyListener {
    private LiveRoomDialogHelper helper;
    private LiveVideoOverResponse response;

    VideoOverKeyListener(LiveRoomDialogHelper helper, LiveVideoOverResponse response) {
        this.response = response;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The response must be non-null here; it is the same object the dialog receives
            // through setOverResponse.
            this.response.close();
            return true;
        }
        return false;
    }
}
