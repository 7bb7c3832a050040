/*
 * A singleton that starts audio playback by binding to AudioMediaService and stops it by sending
 * an event and unbinding. play first stops any earlier session, then binds with a new
 * AudioServiceConnection, which sets binder and dispatches the request once the service connects.
 */
package com.meltavex.camera.android.voice;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.AudioMediaBinder;
import com.meltavex.camera.android.service.AudioMediaService;

public final class RenrenAudioManager {
    private Context mContext;
    private ServiceConnection connection;
    private static RenrenAudioManager instance = null;

    private RenrenAudioManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The first context passed is kept for the life of the singleton, and later contexts are
     * ignored.
     */
    public static synchronized RenrenAudioManager getInstance(Context context) {
        if (null == instance) {
            instance = new RenrenAudioManager(context);
        }
        return instance;
    }
    
    /**
     * Package-private so AudioServiceConnection can set it. It is null until the service connects
     * and after stopPlay.
     */
    AudioMediaBinder binder; // audioMedia binder
    
    public final void play(final AudioMediaBinder audioBinder, final int mode, final String url) {
        stopPlay();
        connection = new AudioServiceConnection(this, audioBinder, mode, url);

        try {
            mContext.bindService(new Intent(RenrenApplication.getContext(), AudioMediaService.class), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the audio mode back to normal after playback through the earpiece.
     */
    public final void resetAudioMode() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public final void stopPlay() {
        if(null != binder){
            // Event 1 with an empty parameter is sent before unbinding, while the binder is still
            // usable.
            binder.dispatchServiceEvent(1,"");
        }
        if (connection != null) {
            mContext.unbindService(connection);
            connection = null;
            binder = null;
        }
    }
}
