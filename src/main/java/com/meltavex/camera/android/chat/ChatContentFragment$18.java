/*
 * Receives a broadcast with an at_type and a friends string, stores the at_type in the fragment
 * first, then passes the friends string to ChatContentFragment.access$8300.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.network.talk.db.orm.ChatAtType;

class ChatContentFragment$18 extends BroadcastReceiver {
    private ChatContentFragment fragment;

    ChatContentFragment$18(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A null intent leaves atType as it was.
            this.fragment.atType = (ChatAtType) intent.getSerializableExtra("at_type");
            ChatContentFragment.access$8300(this.fragment, intent.getStringExtra("friends"));
        }
    }
}
