/*
 * Negative-button handler for the external-app chooser dialog; pressing it closes the player
 * activity.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatVideoPlaybackActivity$9 implements View.OnClickListener {
    private ChatVideoPlaybackActivity activity;
    
    ChatVideoPlaybackActivity$9(ChatVideoPlaybackActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
