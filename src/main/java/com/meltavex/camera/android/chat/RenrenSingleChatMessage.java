/*
 * Receives batches of single-chat messages and hands each one with a non-null id to
 * ChatMessageDispatcher. When a single chat closes, the adapter registered for that session in
 * Variables.chatListAdapters, if any, reloads its messages.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.message.RecvSingleChatMessage;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.utils.Variables;

import java.util.Iterator;
import java.util.List;

public class RenrenSingleChatMessage extends RecvSingleChatMessage {

    @Override
    public final void onSingleMessages(List<MessageHistory> messages) {
        if (null != messages && !messages.isEmpty()) {
            Iterator<MessageHistory> messageIterator = messages.iterator();
            MessageHistory message;
            while (messageIterator.hasNext()) {
                message = messageIterator.next();
                // Messages without an id are not dispatched.
                if (null != message.getId()) {
                    new StringBuilder("ON RECV MESSAGE----").append(message.data0);
                    ChatMessageDispatcher.getInstance().dispatch(message);
                }
            }
        }
    }

    @Override
    public final void onSingleChatClosed(long sessionId) {
        // A session with no adapter in the shared map is left alone.
        boolean inChat = Variables.chatListAdapters.containsKey(sessionId);

        if (inChat) {
            Variables.chatListAdapters.get(sessionId).loadMessages();
        }
    }
}
