/*
 * Receives a broadcast carrying a room id and a MessageHistory, wraps the history in a
 * ChatMessageModel, shows it at once if the room is the one open in the fragment, and queues a
 * database request that saves and sends it.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.lbsgroup.model.GroupInfoTag;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class ChatContentFragment$11 extends BroadcastReceiver {
    private ChatContentFragment fragment;

    ChatContentFragment$11(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("room_id");
        MessageHistory messageHistory = (MessageHistory) intent.getSerializableExtra(GroupInfoTag.message);
        ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
        // Without a room id nothing is shown or saved; a message for another room is still saved
        // and sent, only not added to this list.
        if (stringExtra != null) {
            if (this.fragment.room.roomId.equals(stringExtra)) {
                this.fragment.chatAdapter.addMessageToListView(chatMessageModel, true);
            }
            DBEvent.sendDbRequest(new ChatContentFragment$11$1(this, null, messageHistory, chatMessageModel));
        }
    }
}
