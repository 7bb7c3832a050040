/*
 * Listener for the LiveRecorderActivity$42 dialog that only dismisses the game dialog and leaves
 * the live state untouched.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

 class LiveRecorderActivity$42$2 implements View.OnClickListener {
    private LiveRecorderActivity$42 owner;

    LiveRecorderActivity$42$2(LiveRecorderActivity$42 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dialogHelper.dismissGameDialog();
    }
}
