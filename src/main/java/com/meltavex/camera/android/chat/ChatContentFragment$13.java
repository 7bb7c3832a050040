/*
 * Handler bound to a given Looper that turns message code 256 into a video send, taking the video
 * path and first-frame path from the message bundle and passing them to sendVideoMessage; other
 * codes are ignored.
 */
package com.meltavex.camera.android.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ChatContentFragment$13 extends Handler {
    private ChatContentFragment fragment;

    ChatContentFragment$13(ChatContentFragment chatContentFragment, Looper looper) {
        super(looper);
        this.fragment = chatContentFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
            String str = msg.getData().getString("video_path");
            this.fragment.sendVideoMessage(str, msg.getData().getString("first_frame_path"));
        }
    }
}
