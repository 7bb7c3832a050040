/*
 * Tracks screen on/off broadcasts in a static flag. On a real switch to off, it marks the ad bar
 * as closed, stops any sound that is playing and clears the audio cache.
 */
package com.meltavex.camera.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.newsfeed.AdBarManager;
import com.meltavex.camera.android.utils.Methods;

/**
 * 监听屏幕打开或关闭
 */
public class ScreenOnOrOffReceiver extends BroadcastReceiver {
    private static final String TAG = "ScreenOnOrOffReceiver";
    private static final boolean DEBUG = false;

    /**
     * Starts as on and acts only on a change, so a repeated screen-off broadcast doesn't redo the
     * cleanup.
     */
    private static boolean screenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(Intent.ACTION_SCREEN_ON.equals(action) && !screenOn) {
            screenOn = true;
		} else if (Intent.ACTION_SCREEN_OFF.equals (action) && screenOn) {
		    screenOn= false;
		    // Set before the audio calls.
		    AdBarManager.sIsAdClosed= true;
		    Methods.stopSoundIfPlaying();
		    Methods.gcAudioCache(context);
		}
    }
}
