/*
 * Receives a broadcast and, only if the fragment's session id passes ChatUtil.isValidSession,
 * queues the request that refreshes the session name and title.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class ChatContentFragment$16 extends BroadcastReceiver {
    final ChatContentFragment fragment;

    ChatContentFragment$16(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ChatUtil.isValidSession(this.fragment.sessionId)) {
            DBEvent.sendDbRequest(new ChatContentFragment$16$1(this));
        }
    }
}
