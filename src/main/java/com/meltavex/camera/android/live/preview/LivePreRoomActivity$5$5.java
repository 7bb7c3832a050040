/*
 * Forwards a click to the activity's back handling; the activity is reached through the enclosing
 * listener instance kept in outer.
 */
package com.meltavex.camera.android.live.preview;

import android.view.View;

/**
 * Negative button of the 35006/35007 dialog; goes back.
 */
class LivePreRoomActivity$5$5 implements View.OnClickListener
{
    private LivePreRoomActivity$5 outer;

    LivePreRoomActivity$5$5(LivePreRoomActivity$5 llivePreRoomActivity$5) {
        this.outer = llivePreRoomActivity$5;
    }

    @Override
    public void onClick(View view) {
        // The clicked view argument is not used.
        this.outer.activity.onBackPressed();
    }
}
