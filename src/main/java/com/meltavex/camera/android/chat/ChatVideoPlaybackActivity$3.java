/*
 * Back-button handler for both control layouts: it closes the player activity, and onDestroy then
 * stops playback.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

/** title层返回按钮 */
class ChatVideoPlaybackActivity$3 implements View.OnClickListener {
    private ChatVideoPlaybackActivity activity;
    
    ChatVideoPlaybackActivity$3(ChatVideoPlaybackActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
