/*
 * Turns each message sent to the activity's handler into one activity action. Codes 0 and 3 to 7
 * have cases, and a code with no case, such as 1 or 2, only reaches the base handler.
 */
package com.meltavex.camera.android.live.preview;

import android.os.Handler;
import android.os.Message;

class LivePreRoomActivity$1 extends Handler {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$1(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.updateViews();
                break;
            // Code 3 is sent when the camera listener asks for a capture.
            case 3:
                // Taking the picture runs off the UI thread
                new Thread(new LivePreRoomActivity$11(this.activity)).start();
                break;
            case 4:
                this.activity.hideLoading();
                break;
            case 5:
                this.activity.onCoverUploadFinished();
                break;
            case 6:
                // Code 6 follows the broadcast that sets tempCoverPath, so the path is already set
                // when this runs.
                LivePreRoomActivity.uploadCoverImage(this.activity, this.activity.tempCoverPath, true);
                break;
            case 7:
                this.activity.updateState();
                break;
        }
        // The base handleMessage runs for every code, whether it was handled or not.
        super.handleMessage(message);
    }
}
