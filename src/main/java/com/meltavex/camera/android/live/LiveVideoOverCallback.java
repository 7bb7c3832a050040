/*
 * Handles the two choices in the video-over dialog: open the pre-room screen, or leave the room
 * and close. Both choices dismiss the dialog and finish the activity.
 */
package com.meltavex.camera.android.live;

import android.content.Intent;

import com.meltavex.camera.android.live.preview.LivePreRoomActivity;

/**
 * 直播视频结束的回调
 */
class LiveVideoOverCallback implements LiveVideoOverDialog.LiveVideoOverResponse {

    private BaseLiveRoomFragment fragment;

    LiveVideoOverCallback(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void openPreRoom() {
        fragment.dialogHelper.dismissVideoOverDialog();
        fragment.activity.finish();
        // The pre-room activity is started from the activity that was just finished; finish only
        // schedules the close, so its context can still start activities.
        Intent intent = new Intent(fragment.activity, LivePreRoomActivity.class);
        fragment.activity.startActivity(intent);
    }

    @Override
    public final void close() {
        // Unlike openPreRoom, close also dismisses the login dialog and calls leaveRoom before
        // finishing.
        fragment.visitorManager.dismissLoginDialog();
        fragment.leaveRoom();
        fragment.dialogHelper.dismissVideoOverDialog();
        fragment.activity.finish();
    }

}
