/*
 * Binds the activity to the recorder service. On connect it stores the service obtained from the
 * binder in the activity's recorderService field, and on disconnect it forwards to that service's
 * onDisconnected.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.service.LiveRecorderService$MyBinder;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meltavex.camera.android.live.service.LiveRecorderService;

class RecorderServiceConnection implements ServiceConnection {
    private LiveRecorderActivity owner;

    RecorderServiceConnection(LiveRecorderActivity liveRecorderActivity) {
        this.owner = liveRecorderActivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the binder to be a LiveRecorderService$MyBinder. Otherwise it throws
        // ClassCastException.
        this.owner.recorderService = ((LiveRecorderService$MyBinder) iBinder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Relies on onServiceConnected having set recorderService first; if it is still null, this
        // throws NullPointerException.
        this.owner.recorderService.onDisconnected();
    }
}
