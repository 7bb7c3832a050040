/*
 * Player listener tied to one message and its ChatListAdapter. onReady and onError do no work on
 * the calling thread; each posts a runnable to the application handler, and that runnable reads
 * the package-visible adapter and message fields.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.voice.PlayerThread$OnPlayerListenner;

/**
 * 播放语音的回调方法
 * 语音重拟对象
 */
public class ChatVoiceOnPlayCallBackImp implements PlayerThread$OnPlayerListenner {

    /**
     * Package-private so that the posted runnables can reach these fields through their owner
     * reference.
     */
    ChatListAdapter adapter;
    ChatMessageModel message;

    public ChatVoiceOnPlayCallBackImp(ChatListAdapter adapter, ChatMessageModel message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onReady() {
        RenrenApplication.getApplicationHandler().post(new ChatVoiceOnPlayCallBackImp$1(this));
    }

    /**
     * Nothing happens on completion. State is reset in onError, which also ends a playback.
     */
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError() {
        RenrenApplication.getApplicationHandler().post(new ChatVoiceOnPlayCallBackImp$2(this));
    }

}
