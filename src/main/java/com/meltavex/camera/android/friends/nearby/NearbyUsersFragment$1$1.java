/*
 * Send callback for one outgoing invite message: it records the outcome in that message's stored
 * status and asks any open chat list for the session to reload. dbOperation in
 * NearbyUsersFragment$1 builds one per invited user.
 */
package com.meltavex.camera.android.friends.nearby;

import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class NearbyUsersFragment$1$1 extends BaseSendAction {
    private NearbyUsersFragment$1 parentListener;
    private MessageHistory history;

    /**
     * The caller passes the same record as both history arguments; the base action receives the
     * first, and this class updates the second.
     */
    NearbyUsersFragment$1$1(NearbyUsersFragment$1 request, MessageHistory messageHistory, MessageHistory trackedHistory) {
        super(messageHistory);
        this.history = trackedHistory;
    }

    @Override
    public final void onSendUpdate() {
        Methods.logDebug(null, "jdoe", "onUpdate");
        // sessionId holds the recipient's id as decimal text, so it parses to the Long key of the
        // adapter map; nothing reloads unless that key is present.
        if (Variables.chatListAdapters.containsKey(Long.parseLong(this.history.sessionId))) {
            Variables.chatListAdapters.get(Long.parseLong(this.history.sessionId)).loadMessages();
        }
    }

    @Override
    public final void onSendFailed(boolean failed) {
        T.v("UI: sendFailed CausedBy Talk :type=%s,data(%s, %s), msgkey=%d, localid=%s", this.history.type, this.history.data0, this.history.data1, this.history.msgKey, this.history.localId);
        // The status is set before save() so that the stored record shows the failure.
        this.history.status = MessageStatus.SEND_FAILED;
        this.history.save();
    }

    @Override
    public final void onSendSuccess() {
        this.history.status = MessageStatus.SEND_SUCCESS;
        this.history.save();
    }
}
