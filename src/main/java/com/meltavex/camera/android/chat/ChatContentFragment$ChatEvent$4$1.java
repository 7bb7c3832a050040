/*
 * Runnable that replaces the emotion panel with the publisher panel. The emotion panel is hidden
 * if it exists, the publisher panel is created through access$4600 when missing, and then it is
 * shown.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$ChatEvent$4$1 implements Runnable {
    private ChatContentFragment$ChatEvent$4 owner;

    ChatContentFragment$ChatEvent$4$1(ChatContentFragment$ChatEvent$4 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.chatEvent.fragment.emotionPanel != null) {
            this.owner.chatEvent.fragment.emotionPanel.setVisibility(8);
        }
        if (this.owner.chatEvent.fragment.publisherPanel == null) {
            // The next line reads publisherPanel, so access$4600 must leave it set.
            ChatContentFragment.access$4600(this.owner.chatEvent.fragment);
        }
        this.owner.chatEvent.fragment.publisherPanel.setVisibility(0);
    }
}
