/*
 * Play-button handler that calls play(), which builds and prepares the player on first use or
 * resumes an existing one.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

/** 播放按钮 */
class ChatVideoPlaybackActivity$4 implements View.OnClickListener {
    private ChatVideoPlaybackActivity activity;
    
    ChatVideoPlaybackActivity$4(ChatVideoPlaybackActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.play();
    }
}
