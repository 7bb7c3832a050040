/*
 * Posted to the UI thread when a notification arrives with no action; it hides the tip text and
 * icon once the tip bar exists.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$8$9 implements Runnable {
    private ChatContentFragment$8 receiver;

    ChatContentFragment$8$9(ChatContentFragment$8 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (this.receiver.chatFragment.tipBar != null) {
            this.receiver.chatFragment.tipText.setVisibility(8);
            this.receiver.chatFragment.tipIcon.setVisibility(8);
        }
    }
}
