/*
 * Runs after a room is created, posted through the fragment's handler. It hides the progress
 * overlay and opens the new group chat. It then clears the selection and closes the host activity.
 * Forwarding (actionType 4 with a non-null messageHistory) opens the chat carrying that history;
 * any other case opens a normal chat.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.utils.Methods;

class ChatContactContentFragment$10$1 implements Runnable {
    private ChatContactContentFragment$10 owner;
    private Room room;

    ChatContactContentFragment$10$1(ChatContactContentFragment$10 chatContactContentFragment$10, Room room) {
        this.owner = chatContactContentFragment$10;
        this.room = room;
    }

    @Override
    public void run() {
        Methods.logTrace(null, "chatdebug", "onProcessNode create room");
        this.owner.fragment.hideOverlay();
        Methods.logTrace(null, "chatdebug", "create room return name " + this.room.roomName);
        if (this.owner.fragment.actionType == 4 && this.owner.fragment.messageHistory != null) {
            // Long.parseLong throws NumberFormatException on a non-numeric roomId, and the steps
            // below it are then skipped.
            ChatContentFragment.startChatWithHistory(this.owner.fragment.hostActivity, Long.parseLong(this.room.roomId), this.room.roomName, MessageSource.GROUP, ChatAction.FORWARD_MESSAGE, this.owner.fragment.messageHistory);
        } else {
            ChatContentFragment.startChat(this.owner.fragment.hostActivity, Long.parseLong(this.room.roomId), this.room.roomName, MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
        }
        // Both selection lists are emptied before the adapters are told to redraw, so the lists
        // show nothing checked.
        this.owner.fragment.selectedContacts.clear();
        this.owner.fragment.idList.clear();
        this.owner.fragment.notifyAdapters();
        this.owner.fragment.hostActivity.sendBroadcast(new Intent("setting_finish_self_action"));
        this.owner.fragment.hostActivity.finish();
    }
}
