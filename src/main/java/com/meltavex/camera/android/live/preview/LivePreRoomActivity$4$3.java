/*
 * Negative button of the dialog for code 35005; clicking it calls the activity's onBackPressed
 * instead of opening the binding screen.
 */
package com.meltavex.camera.android.live.preview;

import android.view.View;

class LivePreRoomActivity$4$3 implements View.OnClickListener {
    private LivePreRoomActivity$4 outer;

    LivePreRoomActivity$4$3(LivePreRoomActivity$4 livePreRoomActivity$4) {
        this.outer = livePreRoomActivity$4;
    }

    @Override
    public void onClick(View v) {
        this.outer.activity.onBackPressed();
    }
}
