package com.meltavex.camera.android.chat;

import android.os.Handler;
import android.os.Message;

/**
 * Maps message codes to input-bar UI changes. Code 1 restores the session view, code 2 always
 * shows the bar, and code 3 shows it only when still needed.
 */
class ChatContentFragment$1 extends Handler {
    private ChatContentFragment fragment;

    ChatContentFragment$1(ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.fragment.loadSessionInfo();
                return;
            case 2:
                this.fragment.inputBar.setVisibility(0);
                return;
            case 3:
                // Code 3 arrives when the keyboard hides, so the bar comes back only if
                // the page is still attached.
                if (!this.fragment.isDetached()) {
                    this.fragment.inputBar.setVisibility(0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
