/*
 * Receives batches of group chat messages and hands each one with a non-null id to
 * ChatMessageDispatcher. When a group chat closes, the adapter registered for that session in
 * Variables.chatListAdapters, if any, reloads its messages.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.message.RecvGroupChatMessage;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.utils.Variables;

import java.util.Iterator;
import java.util.List;

public class RenrenGroupChatMessage extends RecvGroupChatMessage {

    @Override
    public final void onGroupMessages(List<MessageHistory> messages) {
        if (null != messages && !messages.isEmpty()) {
            Iterator<MessageHistory> messageIterator = messages.iterator();

            MessageHistory message;
            while (messageIterator.hasNext()) {
                message = messageIterator.next();
                // Null entries and messages without an id are skipped, so only those with an id
                // reach the dispatcher.
                if (null != message && null != message.getId()) {
                    new StringBuilder("Group MESSAGE----").append(message.data0);
                    ChatMessageDispatcher.getInstance().dispatch(message);
                }
            }
        }
    }

    @Override
    public final void onGroupChatClosed(long sessionId) {
        // A session with no adapter in the shared map is left alone.
        boolean inChat = Variables.chatListAdapters.containsKey(sessionId);

        if (inChat) {
            Variables.chatListAdapters.get(sessionId).loadMessages();
        }
    }
}
