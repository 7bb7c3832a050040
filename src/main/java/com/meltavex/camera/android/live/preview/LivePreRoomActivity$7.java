/*
 * Handles SlipButton changes: the new state goes into the activity's locationEnabled first, and
 * refreshPublishState then runs with that value already set.
 */
package com.meltavex.camera.android.live.preview;

import android.view.View;

import com.meltavex.camera.android.view.SlipButton;

class LivePreRoomActivity$7 implements SlipButton.OnChangedListener {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$7(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }
    @Override
    public final void onStatusChanged(View view, boolean OnFlag) {
        this.activity.locationEnabled = OnFlag;
        this.activity.refreshPublishState();
    }
}
