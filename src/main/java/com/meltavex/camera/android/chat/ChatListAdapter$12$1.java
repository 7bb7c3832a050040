/*
 * When run, removes the parent's message model from the parent's adapter. Both values are read at
 * run time.
 */
package com.meltavex.camera.android.chat;

class ChatListAdapter$12$1 implements Runnable {
    private ChatListAdapter$12 parent;

    ChatListAdapter$12$1(ChatListAdapter$12 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.adapter.removeMessage(parent.model);
    }
}
