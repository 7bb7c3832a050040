package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.utils.Methods;

/**
 * Closes the host activity on broadcast. keepVariables is set before finish() so it is already true
 * when finishing starts; nothing happens without an activity.
 */
class ChatContentFragment$5 extends BroadcastReceiver {
    private ChatContentFragment fragment;

    ChatContentFragment$5(ChatContentFragment 聊天消息主体fragment) {
        this.fragment = 聊天消息主体fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Methods.logTrace(null, "screen", "receiver finishself ChatContent");
        if (this.fragment.activity != null) {
            Methods.logTrace(null, "screen", "receiver finishself set notToDestroy");
            this.fragment.keepVariables = true;
            this.fragment.activity.finish();
        }
    }
}
