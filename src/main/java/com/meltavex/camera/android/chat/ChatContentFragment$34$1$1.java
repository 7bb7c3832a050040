package com.meltavex.camera.android.chat;

/**
 * Redraws the title icons after the group info changed the room's notification setting.
 */
class ChatContentFragment$34$1$1 implements Runnable {
    private final ChatContentFragment$34$1 owner;

    ChatContentFragment$34$1$1(ChatContentFragment$34$1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.outer.fragment.updateRightIcon();
    }
}
