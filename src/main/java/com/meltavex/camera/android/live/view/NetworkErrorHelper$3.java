/*
 * Negative-button handler for the error dialog shown with code zero: after dismissing the helper's
 * guide it marks the recorder as stopping and ends the live room, casting the activity to
 * LiveRecorderActivity without a check.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;

class NetworkErrorHelper$3 implements View.OnClickListener
{
    private NetworkErrorHelper helper;
    private Activity activity;
    
    NetworkErrorHelper$3(NetworkErrorHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        helper.dismissErrorGuide();
        ((LiveRecorderActivity) activity).isStopping = true;
        ((LiveRecorderActivity) activity).endLiveRoom();
    }
}
