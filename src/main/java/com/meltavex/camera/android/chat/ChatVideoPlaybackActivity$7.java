/*
 * Timer task scheduled every 10 ms from onPrepared; while playback is not flagged as started and a
 * player exists, each run sleeps 100 ms on the timer thread.
 */
package com.meltavex.camera.android.chat;

import java.util.TimerTask;

class ChatVideoPlaybackActivity$7 extends TimerTask {
    private ChatVideoPlaybackActivity activity;
    
    ChatVideoPlaybackActivity$7(ChatVideoPlaybackActivity act) {
        this.activity = act;
    }
    
    @Override
    public void run() {
        if (!this.activity.hasStarted && activity.mediaPlayer != null) {
            try {
                Thread.sleep(100L);
            }
            catch (Exception ex) {
            }
        }
    }
}
