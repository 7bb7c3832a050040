/*
 * Runnable run on the fragment's handler once the room has been created. It hides the overlay,
 * then sends the fragment's groupInfo as a group card into that room.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.module.Room;

class ChatContentFragment$56$1 implements Runnable {
    private ChatContentFragment$56 createRoomRequest;
    private Room room;

    ChatContentFragment$56$1(ChatContentFragment$56 chatContentFragment$56, Room room) {
        this.createRoomRequest = chatContentFragment$56;
        this.room = room;
    }

    @Override
    public void run() {
        this.createRoomRequest.fragment.hideOverlay();
        // The room passed in is the one read from the create request when it succeeded, not the
        // fragment's current room.
        this.createRoomRequest.fragment.sendGroupCardToRoom(this.createRoomRequest.fragment.groupInfo, this.room);
    }
}
