/*
 * Smoothly scrolls the list view to the position equal to its item count, which is one past the
 * last index, so the list ends at its bottom.
 */
package com.meltavex.camera.android.chat;

class ChatListAdapter$2 implements Runnable {
    private ChatListAdapter adapter;

    ChatListAdapter$2(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.mListView.smoothScrollToPosition(adapter.mListView.getCount());
    }
}
