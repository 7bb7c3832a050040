/*
 * Dispatches activity work by message code. It holds the activity only through a Reference, so
 * messages that arrive after the reference is cleared are dropped.
 */
package com.meltavex.camera.android.live.preview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.Reference;

class LivePreRoomActivity$LivePreHandler extends Handler {
    private Reference<LivePreRoomActivity> activityRef = null;

    public LivePreRoomActivity$LivePreHandler(Reference<LivePreRoomActivity> reference) {
        this.activityRef = reference;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        LivePreRoomActivity activity = this.activityRef.get();
        // A cleared reference makes every message a no-op.
        if (activity != null) {
            switch (message.what) {
                case 0:
                    activity.createRoom();
                    return;
                // Code 3 is sent by LivePreRoomActivity$9.onPictureTaken; LivePreRoomActivity$11
                // runs on a new thread, off the handler's thread.
                case 3:
                    new Thread(new LivePreRoomActivity$11(activity)).start();
                    return;
                case 4:
                    activity.hideProgress();
                    return;
                case 5:
                    activity.refreshCoverImage();
                    return;
                case 6:
                    // tempCoverPath is read when the message is handled, not when it was sent, and
                    // is passed together with true.
                    activity.uploadCoverAsync(activity.tempCoverPath, true);
                    return;
                case 7:
                    activity.reloadRoomList();
                    return;
                // Codes 1 and 2 and any value not listed are ignored.
                default:
                    return;
            }
        }
    }
}
