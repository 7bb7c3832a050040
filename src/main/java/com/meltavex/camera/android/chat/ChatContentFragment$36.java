/*
 * Click listener that forwards the fragment's toSendMessage, reading that field when the click
 * happens rather than when the listener is built.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

final class ChatContentFragment$36 implements android.view.View.OnClickListener {
    private ChatContentFragment fragment;

    ChatContentFragment$36(ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        this.fragment.forwardMessage(this.fragment.toSendMessage);
    }
}
