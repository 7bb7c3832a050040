/*
 * Responses from the video-over dialog. openPreRoom replaces this activity with the pre-room
 * screen. close also dismisses the login dialog and leaves the room before finishing.
 */
package com.meltavex.camera.android.live;

import android.content.Intent;

import com.meltavex.camera.android.live.preview.LivePreRoomActivity;

class BaseLiveRoomFragment$57 implements LiveVideoOverDialog.LiveVideoOverResponse {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$57(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void openPreRoom() {
        this.fragment.dialogHelper.dismissVideoOverDialog();
        this.fragment.activity.finish();
        // The intent takes the activity as its context after finish was called; finish only
        // schedules the close, so startActivity still runs.
        Intent intent = new Intent(this.fragment.activity, LivePreRoomActivity.class);
        this.fragment.activity.startActivity(intent);
    }

    @Override
    public final void close() {
        this.fragment.visitorManager.dismissLoginDialog();
        this.fragment.leaveRoomUser();
        this.fragment.dialogHelper.dismissVideoOverDialog();
        this.fragment.activity.finish();
    }
}
