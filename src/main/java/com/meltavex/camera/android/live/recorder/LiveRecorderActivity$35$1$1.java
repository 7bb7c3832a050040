/*
 * Handles the two choices offered by the video-over dialog. Both choices dismiss the dialog and
 * finish the activity, which is reached through two owner links; openPreRoom then also starts
 * LivePreRoomActivity.
 */
package com.meltavex.camera.android.live.recorder;

import android.content.Intent;

import com.meltavex.camera.android.live.LiveVideoOverDialog.LiveVideoOverResponse;
import com.meltavex.camera.android.live.preview.LivePreRoomActivity;

class LiveRecorderActivity$35$1$1 implements LiveVideoOverResponse
{
    private LiveRecorderActivity$35$1 owner;
    LiveRecorderActivity$35$1$1(LiveRecorderActivity$35$1 outer)
    {
        owner = outer;
    }

    @Override
    public final void openPreRoom()
    {
        owner.owner.activity.dialogHelper.dismissVideoOverDialog();
        owner.owner.activity.finish();
        // The finishing activity still serves as the Intent's context, because finish() only
        // schedules teardown.
        Intent intent = new Intent(owner.owner.activity, LivePreRoomActivity.class);
        owner.owner.activity.startActivity(intent);
    }

    @Override
    public final void close()
    {
        owner.owner.activity.dialogHelper.dismissVideoOverDialog();
        owner.owner.activity.finish();
    }
}
