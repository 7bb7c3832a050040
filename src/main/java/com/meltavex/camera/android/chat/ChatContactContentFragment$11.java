/*
 * Wraps an Iq request in an IqNodeMessage tied to the given ResponseActionHandler and watches its
 * status. Failure statuses are turned into a runnable on mHandler, so the fragment's views are
 * never touched from this callback directly.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatContactContentFragment$11 extends IqNodeMessage {
    /**
     * The posted runnable receives this instance, and this field is its route back to the
     * fragment.
     */
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$11(ChatContactContentFragment chatContactContentFragment, Iq iq, ResponseActionHandler responseActionHandler) {
        super(iq, responseActionHandler);
        this.fragment = chatContactContentFragment;
    }

    /**
     * Statuses 3 and 5 both post the network-error rollback to mHandler; every other status is
     * ignored here.
     */
    @Override
    public void onStatusChanged(int status) {
        switch (status) {
            case 3:
            case 5:
                ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$11$1(this));
                return;
            default:
                return;
        }
    }
}
