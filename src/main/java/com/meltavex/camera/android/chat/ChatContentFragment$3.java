package com.meltavex.camera.android.chat;

/**
 * Second step of returnTop: scrolls the rest of the way to the first row.
 */
class ChatContentFragment$3 implements Runnable {
    final ChatContentFragment fragment;

    ChatContentFragment$3(ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.chatListView.smoothScrollToPosition(0);
    }
}
