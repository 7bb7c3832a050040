/*
 * Refreshes the play-time display of one voice message once per second on the given Handler. start
 * switches to a new message, returns the previous one to status 4 with its stored playTime, and
 * posts the loop. run pushes status 5 with the current second count and reposts itself while
 * running. cancel and stop reset the message's start time, restore status 4 and end the reposting.
 */
package com.meltavex.camera.android.chat.utils;

import android.os.Handler;

import com.meltavex.camera.android.chat.ChatMessageModel;

/**
 * 刷新时间
 */
public class ChatUpdateTimeRunnable implements Runnable {

    private boolean running = true;
    private Handler mHandler = null;
    private ChatMessageModel currentMessage = null;

    public ChatUpdateTimeRunnable(Handler handler) {
        mHandler = handler;
    }

    public final void start(ChatMessageModel model) {
        if (currentMessage != null) {
            currentMessage.setSendStatus(4,
                    currentMessage.getMessageHistory().playTime);
        }
        currentMessage = model;
        running = true;
        // Removing pending callbacks before posting leaves a single queued run when start is
        // called again.
        mHandler.removeCallbacks(this);
        mHandler.post(this);
    }

    public final void cancel(ChatMessageModel model) {
        if (currentMessage != null && currentMessage == model) {
            currentMessage.mStartTime = 0;
            currentMessage.setSendStatus(
                    4,
                    currentMessage.getMessageHistory().playTime);
            running = false;
        }
    }

    @Override
    public void run() {
        // A getSecond value of -1 ends the loop: the message goes back to status 4 with its stored
        // play time, and no repost is made.
        if (currentMessage != null) {
            int playTime = currentMessage.getSecond();
            if (playTime == -1) {
                currentMessage.setSendStatus(4,
                        currentMessage.getMessageHistory().playTime);
                return;
            }
            currentMessage.setSendStatus(5, playTime);
            if (running) {
                mHandler.postDelayed(this, 1000);
            }
        }
    }

    public final void stop() {
        if (currentMessage != null) {
            currentMessage.mStartTime = 0;
            currentMessage.setSendStatus(4,
                    currentMessage.getMessageHistory().playTime);
            running = false;
        }
    }

}
