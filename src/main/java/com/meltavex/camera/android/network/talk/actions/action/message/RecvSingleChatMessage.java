/*
 * Picks out one-to-one chat messages and, for them, names the conversation peer and gives SINGLE
 * as the source. The final overrides fix this behaviour for every subclass.
 */
package com.meltavex.camera.android.network.talk.actions.action.message;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

public abstract class RecvSingleChatMessage extends BaseRecvMessageAction {
    @Override
	public boolean checkActionType(XMPPNode node) {
        return isSingleChatMessage((Message) node);
    }
    
    /**
     * 非群消息对方的Id
     */
    @Override
	public final long getChatPeerId(Message message) {
        // The peer is whichever side is not the current user. For a message from 7 to 9, user 7
        // gets 9 and user 9 gets 7.
        long fromId = Long.parseLong(message.getFromId());
        if (fromId == TalkManager.INSTANCE.getUserId()) {
            return Long.parseLong(message.getToId());
        } else {
            return fromId;
        }
    }

    @Override
	public final boolean isSingleChatMessage(Message node) {
        // On top of the base check, the type must be chat, chat_retry or chat_self. A null type
        // simply fails, because equals is called on the literal.
        return super.isSingleChatMessage(node) 
        		&& ("chat_retry".equals(node.type) || "chat_self".equals(node.type) || "chat".equals(node.type));
    }
    
    /**
     * 非群消息的来源
     */
    @Override
	public final MessageSource getSource() {
        return MessageSource.SINGLE;
    }
}
