/*
 * Smoothly scrolls the chat list to its first item; does nothing when the first visible position
 * is already 0.
 */
package com.meltavex.camera.android.chat;

// INNER CLASS
class ChatContentFragment$4 implements Runnable {
    final ChatContentFragment fragment;

    ChatContentFragment$4(ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.chatListView.getFirstVisiblePosition() > 0) {
            this.fragment.chatListView.smoothScrollToPosition(0);
        }
    }
}
