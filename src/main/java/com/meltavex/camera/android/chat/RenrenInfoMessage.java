/*
 * Handles info messages: a session alert reloads that session's chat adapter if one is registered,
 * and each saved payload with an id is passed to ChatMessageDispatcher.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.message.InfoMessageAction;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.utils.Variables;

public class RenrenInfoMessage extends InfoMessageAction {

    @Override
    public final void onAlertSession(String sessionId) {

        // The id arrives as a string, so "123" becomes 123L to match the long keys of
        // chatListAdapters; text that is not a number makes parseLong throw NumberFormatException.
        long accountId = Long.parseLong(sessionId);

        boolean inChat = Variables.chatListAdapters.containsKey(accountId);

        if (inChat) {
            Variables.chatListAdapters.get(accountId).loadMessages();
        }

    }

    @Override
    public final void onInfoSaved(MessageHistory payload) {
        if (null != payload && null != payload.getId()) {
            ChatMessageDispatcher.getInstance().dispatch(payload);
        }
    }
}
