/*
 * Handles the server reply to a delete request built from one MessageHistory. On success it stops
 * voice playback when the deleted model is the adapter's lastAudioMessage, then posts a Runnable
 * that removes the row. On an error reply it shows the reply's error message as a toast.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.actions.action.responsable.DeleteMessage;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.voice.VoiceManager;

/**
 * Server-side delete for one message: on success it stops playback if needed and refreshes the
 * row.
 */
class ChatListAdapter$12 extends DeleteMessage {
    final ChatListAdapter adapter;
    final ChatMessageModel model;

    ChatListAdapter$12(ChatListAdapter adapter, MessageHistory messageHistory, ChatMessageModel model) {
        super(messageHistory);
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onDeleted(Iq iq) {
        // Base handling of the reply runs before the playback and row steps.
        super.onDeleted(iq);
        if (this.adapter.lastAudioMessage == this.model) {
            VoiceManager.getInstance();
            VoiceManager.stopPlay();
        }
        // Row removal goes through the application handler rather than running here, so the
        // adapter change happens when that handler runs it.
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$12$1(this));
    }

    @Override
    public final void onErrorResponse(XMPPNode xMPPNode) {
        Iq iq = (Iq) xMPPNode;
        super.onErrorResponse(iq);
        Methods.showToast(iq.getErrorMsg(), false);
    }

    private void showError(Iq iq) {
        super.onErrorResponse(iq);
        Methods.showToast(iq.getErrorMsg(), false);
    }
}
