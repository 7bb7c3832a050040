/*
 * Callbacks for the end-of-live dialog. Both dismiss the dialog and finish the activity;
 * openPreRoom then launches LivePreRoomActivity, and close may broadcast a request carrying the
 * room id.
 */
package com.meltavex.camera.android.live.recorder;

import android.content.Intent;

import com.meltavex.camera.android.live.LiveVideoOverDialog.LiveVideoOverResponse;
import com.meltavex.camera.android.live.preview.LivePreRoomActivity;

/**
 *  直播结束对话框的回调
 */
 class LiveRecorderActivity$37$1$1 implements LiveVideoOverResponse {
    /**
     * owner.owner.activity reaches the activity through LiveRecorderActivity$37$1 and then
     * LiveRecorderActivity$37.
     */
    private LiveRecorderActivity$37$1 owner;

    LiveRecorderActivity$37$1$1(LiveRecorderActivity$37$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void openPreRoom() {
        owner.owner.activity.dialogHelper.dismissEndLiveDialog();
        owner.owner.activity.finish();
        Intent intent = new Intent(owner.owner.activity, LivePreRoomActivity.class);
        owner.owner.activity.startActivity(intent);
    }

    @Override
    public final void close() {
        owner.owner.activity.dialogHelper.dismissEndLiveDialog();
        owner.owner.activity.finish();
        // The broadcast with roomInfo.id is sent only when isPaused is true, the flag that
        // LiveRecorderActivity$38 copies from the server's result field.
        if (owner.owner.activity.isPaused) {
            Intent intent = new Intent("com.meltavex.camera.ACTION_SHOW_DIALOG_SEND_GIFT_TO_NEW_USER");
            intent.putExtra("roomId", owner.owner.activity.roomInfo.id);
            owner.owner.activity.sendBroadcast(intent);
        }
    }
}
