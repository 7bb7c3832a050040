/*
 * When run, shows the video-over dialog for the activity's roomInfo, passing a
 * LiveRecorderActivity$35$1$1 bound to this runnable to handle the dialog's choices.
 */
package com.meltavex.camera.android.live.recorder;

class LiveRecorderActivity$35$1 implements Runnable
{
    final LiveRecorderActivity$35 owner;
    LiveRecorderActivity$35$1(LiveRecorderActivity$35 outer)
    {
        owner = outer;
    }

    @Override
    public void run()
    {
        owner.activity.dialogHelper.showVideoOverDialog(owner.activity, owner.activity.roomInfo, false, new LiveRecorderActivity$35$1$1(this), 0);
    }
}
