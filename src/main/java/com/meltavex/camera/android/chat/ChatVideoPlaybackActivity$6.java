/*
 * Ties playback to the surface lifecycle: creation marks the surface ready and starts playback,
 * destruction stops and releases the player.
 */
package com.meltavex.camera.android.chat;

import android.view.SurfaceHolder;

/** SurfaceHolder回调 */
class ChatVideoPlaybackActivity$6 implements SurfaceHolder.Callback {
    private ChatVideoPlaybackActivity activity;
    
    ChatVideoPlaybackActivity$6(ChatVideoPlaybackActivity act) {
        this.activity = act;
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // stop() also nulls the player, so the next surfaceCreated builds a fresh one.
        this.activity.stop();
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag must be set before play(), which returns without acting while it is false.
        this.activity.surfaceReady = true;
        this.activity.play();
    }
}
