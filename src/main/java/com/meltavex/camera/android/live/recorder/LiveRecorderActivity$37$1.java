/*
 * Deferred task that hands the activity and its room info to the dialog helper, with a response
 * object that reaches the activity through this owner.
 */
package com.meltavex.camera.android.live.recorder;

 class LiveRecorderActivity$37$1 implements Runnable {
    /**
     * The dialog response reads the activity as owner.owner.activity, so this reference must be
     * set.
     */
    final LiveRecorderActivity$37 owner;

    LiveRecorderActivity$37$1(LiveRecorderActivity$37 owner) {
        this.owner = owner;
     }

    @Override
    public void run() {
        // Shows the end-of-live dialog; its callbacks finish this activity.
        owner.activity.dialogHelper.showVideoOverDialog(
                owner.activity, owner.activity.roomInfo, false,
                new LiveRecorderActivity$37$1$1(this), 0
        );
    }
}
