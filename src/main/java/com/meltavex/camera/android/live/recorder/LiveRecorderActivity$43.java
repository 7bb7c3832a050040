/*
 * ServiceConnection that stores the service returned by the binder's getService() in
 * activity.recorderService once bound, and calls release() on it when the connection drops.
 */
package com.meltavex.camera.android.live.recorder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meltavex.camera.android.live.service.LiveRecorderService$MyBinder;

 class LiveRecorderActivity$43 implements ServiceConnection {
    private LiveRecorderActivity activity;
     LiveRecorderActivity$43(LiveRecorderActivity activity) {
       this.activity = activity;
     }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        activity.recorderService = ((LiveRecorderService$MyBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Uses the service stored by onServiceConnected, so it expects that call to have come
        // first.
        activity.recorderService.release();
    }
}
