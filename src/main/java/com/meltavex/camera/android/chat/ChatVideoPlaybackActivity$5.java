/*
 * Tap handler for the video surface that toggles playback.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

/** SurfaceView点击事件侦听器 */
class ChatVideoPlaybackActivity$5 implements View.OnClickListener {
    private ChatVideoPlaybackActivity activity;
    
    ChatVideoPlaybackActivity$5(ChatVideoPlaybackActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onClick(View v) {
        // Pauses only when a player exists and is playing; otherwise play() creates or resumes the
        // player, and does nothing until the surface is ready.
        if (this.activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            this.activity.pause();
            return;
        }
        this.activity.play();
    }
}
