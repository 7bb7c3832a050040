/*
 * Posted after a successful download. Sets the owner's model send status to 17 with value 1.
 */
package com.meltavex.camera.android.chat;

class ChatListAdapter$9$1 implements Runnable {
    private ChatListAdapter$9 owner;

    ChatListAdapter$9$1(ChatListAdapter$9 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.model.setSendStatus(17, 1);
    }
}
