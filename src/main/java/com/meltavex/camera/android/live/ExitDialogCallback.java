/*
 * Callback for the video-over dialog. Both actions dismiss the dialog and finish the activity,
 * which is reached through the exit task, its refresh response and that response's owner.
 */
package com.meltavex.camera.android.live;

import android.content.Intent;

import com.meltavex.camera.android.live.preview.LivePreRoomActivity;

class ExitDialogCallback implements LiveVideoOverDialog.LiveVideoOverResponse {
    private ShowExitDialogTask runnable;

    ExitDialogCallback(ShowExitDialogTask showExitDialogTask) {
        this.runnable = showExitDialogTask;
    }

    @Override
    public final void close() {
        this.runnable.outer.owner.dialogHelper.dismissVideoOverDialog();
        this.runnable.outer.owner.finish();
    }

    @Override
    public final void openPreRoom() {
        this.runnable.outer.owner.dialogHelper.dismissVideoOverDialog();
        this.runnable.outer.owner.finish();
        // The pre-room screen is started with the same activity as context, after finish has
        // already been called on it.
        Intent intent = new Intent(this.runnable.outer.owner, LivePreRoomActivity.class);
        this.runnable.outer.owner.startActivity(intent);
    }
}
