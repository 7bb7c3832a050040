/*
 * Pushes one progress reading into the owner's model as send status 16. The reading is the number
 * of bytes read so far.
 */
package com.meltavex.camera.android.chat;

class ChatListAdapter$9$2 implements Runnable {
    private ChatListAdapter$9 owner;
    private int progress;

    ChatListAdapter$9$2(ChatListAdapter$9 owner, int i) {
        this.owner = owner;
        this.progress = i;
    }

    @Override
    public void run() {
        this.owner.model.setSendStatus(16, this.progress);
    }
}
