/*
 * Runnable that shows the session name in the title text view; it does nothing while that view is
 * still null.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$51 implements Runnable {
    private ChatContentFragment fragment;

    ChatContentFragment$51(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void run() {
        if (this.fragment.titleText != null) {
            this.fragment.titleText.setText(this.fragment.sessionName);
        }
    }
}
