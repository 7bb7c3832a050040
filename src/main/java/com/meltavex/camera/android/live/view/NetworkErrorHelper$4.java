/*
 * Positive-button handler for the error dialog shown with code zero: it dismisses the helper's
 * guide and restarts streaming, casting the activity to LiveRecorderActivity without a check, so
 * another activity type throws ClassCastException.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;

class NetworkErrorHelper$4 implements View.OnClickListener
{
    private NetworkErrorHelper helper;
    private Activity activity;
    
    NetworkErrorHelper$4(NetworkErrorHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        helper.dismissErrorGuide();
        ((LiveRecorderActivity) activity).startStreaming();
    }
}
