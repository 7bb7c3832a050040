/*
 * Wraps an invite message node in a response-tracking chat message. It reports status 3 or 5 to
 * the send action as a failure, and every other status gets only the base handling.
 */
package com.meltavex.camera.android.friends.nearby;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

class NearbyUsersFragment$1$2 extends ChatResponsableMessage {
    private NearbyUsersFragment$1 parentListener;
    private BaseSendAction sendAction;

    NearbyUsersFragment$1$2(NearbyUsersFragment$1 request, Message message, ResponseActionHandler responseActionHandler, BaseSendAction baseSendAction) {
        super(message, responseActionHandler);
        this.sendAction = baseSendAction;
    }

    @Override
    public void onStatusChanged(int i) {
        // Base handling runs first for every status, before the failure check.
        super.onStatusChanged(i);
        switch (i) {
            case 3:
            case 5:
                this.sendAction.onSendFailed(true);
                return;
            default:
                return;
        }
    }
}
