/*
 * Handler running the countdown on the looper of the thread that creates it: each MSG_TICK from
 * the timer task adds a second and refreshes the text, and message 17 stops playback.
 */
package com.meltavex.camera.android.publisher;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {

    private PublisherPlayerView owner;
    PlayerHandler(PublisherPlayerView owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case PublisherPlayerView.MSG_TICK:
            // update UI elements
            owner.elapsedSeconds++;
            owner.updateCountdown(owner.elapsedSeconds);
            // Example with soundTime 5: ticks 1 to 5 show 4 down to 0; the timer task still posts
            // at 5, so this tick makes 6, which exceeds 5 and schedules message 17 after 300 ms.
            if (owner.elapsedSeconds > owner.soundPicData.soundTime) {
                // 时间到，延迟停止播放
                Message message = Message.obtain();
                message.what = 17;
                owner.mHandler.sendMessageDelayed(message, 300);
            }
            break;
        case 17:
            owner.stopPlayback();
            break;
        default:
            break;
        }
    }

}
