/*
 * Repeatedly refreshes a set of messages on the given Handler: every 300 ms each pending model
 * gets setSendStatus(0, 0), until the set is empty. add ignores duplicates and starts the loop
 * only when it is idle. remove stops the loop and cancels queued runs once the last model leaves.
 * stop clears the set and flags the loop idle, so an already queued run returns at once.
 */
package com.meltavex.camera.android.chat.utils;

import android.os.Handler;

import com.meltavex.camera.android.chat.ChatMessageModel;

import java.util.LinkedList;
import java.util.List;

public class ChatUpdateViewsRunnable implements Runnable {
    private List<ChatMessageModel> pendingModels = new LinkedList<ChatMessageModel>();
    private boolean running = false;
    private Handler mHandler = null;

    public ChatUpdateViewsRunnable(Handler handler) {
        mHandler = handler;
    }

    public final void add(ChatMessageModel model) {
        if (!pendingModels.contains(model)) {
            pendingModels.add(model);
        }
        if (!running) {
            running = true;
            mHandler.removeCallbacks(this);
            mHandler.post(this);
        }
    }

    public final void remove(ChatMessageModel model) {
        pendingModels.remove(model);
        if (pendingModels.size() == 0) {
            running = false;
            mHandler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        for (ChatMessageModel model : pendingModels) {
            model.setSendStatus(0, 0);
        }
        if (pendingModels.size() == 0) {
            running = false;
        } else {
            mHandler.postDelayed(this, 300);
        }
    }

    public final void stop() {
        pendingModels.clear();
        running = false;
    }
}
