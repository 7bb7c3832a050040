/*
 * Click handler that only dismisses the game dialog and leaves recorder state untouched, unlike
 * LiveRecorderActivity$39$1.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

class LiveRecorderActivity$39$2 implements View.OnClickListener {
    private LiveRecorderActivity$39 owner;
    LiveRecorderActivity$39$2(LiveRecorderActivity$39 outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dialogHelper.dismissGameDialog();
    }
}
