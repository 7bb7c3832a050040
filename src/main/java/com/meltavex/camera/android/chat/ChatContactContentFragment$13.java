/*
 * Builds a second IqNodeMessage like ChatContactContentFragment$11 around the given Iq and
 * handler. Status changes arrive through onStatusChanged, and only the failure statuses lead to
 * work, which is posted to mHandler instead of touching views here.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatContactContentFragment$13 extends IqNodeMessage {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$13(ChatContactContentFragment chatContactContentFragment, Iq iq, ResponseActionHandler responseActionHandler) {
        super(iq, responseActionHandler);
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onStatusChanged(int status) {
        // Same handling as the create request: 3 and 5 post the network-error reset, other
        // statuses are ignored.
        switch (status) {
            case 3:
            case 5:
                // Passes this instance, whose fragment field gives the runnable access to the
                // fragment.
                ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$13$1(this));
                return;
            default:
                return;
        }
    }
}
