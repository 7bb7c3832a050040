/*
 * Negative-button handler of the group-card confirmation dialog; its click runs no code.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatContentFragment$9$1 implements View.OnClickListener {
    private ChatContentFragment$9 receiver;

    ChatContentFragment$9$1(ChatContentFragment$9 receiver) {
    }

    @Override
    public void onClick(View v) {
    }
}
