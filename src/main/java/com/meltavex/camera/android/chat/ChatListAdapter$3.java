/*
 * Smoothly scrolls the list view one row past the last visible position. For example, if row 9 is
 * the last one visible, it scrolls to 10.
 */
package com.meltavex.camera.android.chat;

class ChatListAdapter$3 implements Runnable {
    private ChatListAdapter adapter;

    ChatListAdapter$3(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.mListView.smoothScrollToPosition(adapter.mListView.getLastVisiblePosition() + 1);
    }
}
