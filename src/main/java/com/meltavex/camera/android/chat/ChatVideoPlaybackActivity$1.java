/*
 * Send-button handler used when the player was opened from video selection: it broadcasts the
 * preview send action, then closes the player activity.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;
import android.view.View;

/** 视频控制浮层-发送按钮 */
class ChatVideoPlaybackActivity$1 implements View.OnClickListener {
    private ChatVideoPlaybackActivity activity;
    
    ChatVideoPlaybackActivity$1(ChatVideoPlaybackActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.sendBroadcast(new Intent("GalleryActivity.action_video_preview_send"));
        activity.finish();
    }
}
