/*
 * Reloads the chat adapter's messages on every broadcast it receives, whatever the intent carries.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContentFragment$6 extends BroadcastReceiver {
    /**
     * Read at each broadcast rather than copied, so an adapter created after registration is still
     * reloaded.
     */
    private ChatContentFragment fragment;

    ChatContentFragment$6(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the adapter isn't created yet, the broadcast is ignored.
        if (this.fragment.chatAdapter != null) {
            this.fragment.chatAdapter.loadMessages();
        }
    }
}
