/*
 * Broadcast receiver that finishes the fragment's activity whenever it receives an intent, and
 * does nothing while that activity is null.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContactContentFragment$1 extends BroadcastReceiver {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$1(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.fragment.activity != null) {
            this.fragment.activity.finish();
        }
    }
}
