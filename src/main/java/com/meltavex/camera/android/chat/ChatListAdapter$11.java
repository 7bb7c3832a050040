/*
 * Deletes one chat message inside a database transaction, then removes its model from the adapter
 * in the UI callback.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.MessageUtils;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.voice.VoiceManager;

class ChatListAdapter$11 extends SampleDBUIRequest {
    private ChatListAdapter adapter;
    private ChatMessageModel model;
    private MessageHistory history;

    ChatListAdapter$11(ChatListAdapter adapter, ChatMessageModel model, MessageHistory history) {
        super();
        this.adapter = adapter;
        this.model = model;
        this.history = history;
    }

    @Override
    public boolean needTransaction() {
        return true;
    }

    @Override
    public void dbOperation() {
        // The match is by reference. When the message being deleted is the one the adapter last
        // played audio for, playback stops before the row is deleted.
        if (adapter.lastAudioMessage == model) {
            VoiceManager.getInstance();
            VoiceManager.stopPlay();
        }
        MessageUtils.deleteMessage(history);
    }

    @Override
    public void onDbOperationFinishInUI() {
        // The row leaves the list only in this step, after dbOperation has deleted the stored
        // message.
        adapter.removeMessage(model);
    }
}
