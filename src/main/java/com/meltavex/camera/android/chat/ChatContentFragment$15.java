/*
 * Receives the broadcast sent after a video is chosen and forwards it to the fragment's main
 * handler as message 256 with the video and first-frame paths in a bundle, so the send runs on
 * that handler's looper.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$15 extends BroadcastReceiver {
    private ChatContentFragment fragment;

    ChatContentFragment$15(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Methods.logInfo("ChatContentFragment", "chatVideoReceiver onReceive()");
        String videoPath = intent.getStringExtra("video_path");
        String from = intent.getStringExtra("from");
        String firstFramePath = intent.getStringExtra("first_frame_path");
        // A missing select_video_from defaults to 2, so the broadcast qualifies only with an
        // explicit 1 or a from of "chat_video".
        int selectVideoFrom = intent.getIntExtra("select_video_from", 2);
        // Skip a path that was already handled
        if (("chat_video".equals(from) || selectVideoFrom == 1) && !TextUtils.isEmpty(videoPath) && !this.fragment.lastInput.equalsIgnoreCase(videoPath)) {
            new StringBuilder("video path received and send the message : video path ---").append(videoPath);
            Message message = new Message();
            message.what = 256;
            Bundle data = new Bundle();
            data.putString("video_path", videoPath);
            data.putString("first_frame_path", firstFramePath);
            message.setData(data);
            this.fragment.mMainHandler.sendMessage(message);
            // lastInput is updated after posting, so a repeated broadcast with the same path,
            // compared ignoring case, is dropped; an empty path never posts.
            this.fragment.lastInput = videoPath;
        }
    }
}
