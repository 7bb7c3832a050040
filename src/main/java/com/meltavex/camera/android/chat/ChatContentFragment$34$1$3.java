package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

/**
 * Stores the room as changed by the group info reply.
 */
class ChatContentFragment$34$1$3 extends SampleDBUIRequest {
    private final ChatContentFragment$34$1 owner;

    ChatContentFragment$34$1$3(ChatContentFragment$34$1 owner) {
        this.owner = owner;
    }

    @Override
    public void dbOperation() {
        this.owner.outer.fragment.room.save();
    }
}
