/*
 * Runnable posted by the guide's restart handler; it restarts streaming on that handler's
 * activity, which it casts to LiveRecorderActivity without a check.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;

class NetworkErrorHelper$6$1 implements Runnable
{
    private NetworkErrorHelper$6 clickListener;
    
    NetworkErrorHelper$6$1(NetworkErrorHelper$6 outer) {
        this.clickListener = outer;
    }
    
    @Override
    public void run() {
        ((LiveRecorderActivity) clickListener.activity).startStreaming();
    }
}
