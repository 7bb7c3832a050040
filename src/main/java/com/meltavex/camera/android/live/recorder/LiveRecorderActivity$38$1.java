/*
 * Click handler that closes the confirm dialog, marks liveRecorder stopped, then calls
 * stopAndLeave.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

class LiveRecorderActivity$38$1
    implements android.view.View.OnClickListener
{
    private LiveRecorderActivity$38 owner;
    LiveRecorderActivity$38$1(LiveRecorderActivity$38 outer)
    {
        owner = outer;
    }

    @Override
    public void onClick(View view)
    {
        owner.activity.dialogHelper.dismissConfirmDialog();
        // The stopped flag is set before stopAndLeave runs, so it is already true during leaving.
        owner.activity.liveRecorder.setStopped(true);
        owner.activity.stopAndLeave();
    }
}
