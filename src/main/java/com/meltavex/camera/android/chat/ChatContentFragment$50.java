/*
 * Runnable that puts a batch of older messages at the top of the chat list and then completes the
 * list's refresh, whether or not the batch held any messages.
 */
package com.meltavex.camera.android.chat;

import java.util.List;

class ChatContentFragment$50 implements Runnable {
    private List messages;
    private ChatContentFragment fragment;

    ChatContentFragment$50(ChatContentFragment chatContentFragment, List list) {
        this.fragment = chatContentFragment;
        this.messages = list;
    }

    @Override
    public void run() {
        if (!this.messages.isEmpty()) {
            this.fragment.chatAdapter.prependMessages(this.messages);
            // Selecting index messages.size() keeps the row that was first before the prepend in
            // view: with 3 new rows, position 3 is the old top row.
            this.fragment.chatListView.setSelection(this.messages.size());
        }
        this.fragment.chatListView.onRefreshComplete();
    }
}
