/*
 * Passes each presence payload whose id is set to ChatMessageDispatcher.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.message.PresenceMessageAction;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;

public class RenrenPresenceMessage extends PresenceMessageAction {

    @Override
    public final void onInfoSaved(MessageHistory payload) {
        if (null != payload.getId()) {
            ChatMessageDispatcher.getInstance().dispatch(payload);
        }
    }
}
