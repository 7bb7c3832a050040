/*
 * A service connection that forwards one play call to AudioMediaService once binding completes. On
 * connect it stores the service binder in the manager, copies the five playback listeners from the
 * binder given to play onto it, and dispatches the saved mode and parameter. On disconnect it
 * clears the manager's binder.
 */
package com.meltavex.camera.android.voice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meltavex.camera.android.service.AudioMediaBinder;

class AudioServiceConnection implements ServiceConnection {
    private int mode;
    private String param;
    private AudioMediaBinder audioBinder;
    private RenrenAudioManager manager;
    
    AudioServiceConnection(final RenrenAudioManager manager, final AudioMediaBinder audioBinder, final int mode, final String param) {
        this.manager = manager;
    	this.audioBinder = audioBinder;
        this.mode = mode;
        this.param = param;
    }
    
    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        manager.binder = (AudioMediaBinder) service;
        if (manager.binder != null) {
            manager.binder.setPlayingListener(this.audioBinder.getPlayingListener());
            manager.binder.setPlayPauseListener(this.audioBinder.getPlayPauseListener());
            manager.binder.setPlayCompleteListener(this.audioBinder.getPlayCompleteListener());
            manager.binder.setPlayErrorListener(this.audioBinder.getPlayErrorListener());
            manager.binder.setPlayStartListener(this.audioBinder.getPlayStartListener());
        }
        // Dispatch happens here rather than in play because the service binder only exists once
        // this callback runs.
        manager.binder.dispatchServiceEvent(this.mode, this.param);
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName name) {
        manager.binder = null;
    }
}
