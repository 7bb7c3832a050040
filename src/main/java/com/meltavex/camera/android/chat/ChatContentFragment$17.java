/*
 * Receives a broadcast and reloads the fragment's session information through loadSessionInfo, the
 * same step the fragment's handler takes for message code 1.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContentFragment$17 extends BroadcastReceiver {
    private ChatContentFragment fragment;

    ChatContentFragment$17(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.loadSessionInfo();
    }
}
