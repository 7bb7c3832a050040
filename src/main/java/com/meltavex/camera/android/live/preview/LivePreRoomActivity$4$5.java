/*
 * Negative button of the dialog shown for codes 35006 and 35007; clicking it calls the activity's
 * onBackPressed.
 */
package com.meltavex.camera.android.live.preview;

import android.view.View;

class LivePreRoomActivity$4$5 implements View.OnClickListener {
    private LivePreRoomActivity$4 outer;

    LivePreRoomActivity$4$5(LivePreRoomActivity$4 livePreRoomActivity$4) {
        this.outer = livePreRoomActivity$4;
    }

    @Override
    public void onClick(View v) {
        this.outer.activity.onBackPressed();
    }
}
