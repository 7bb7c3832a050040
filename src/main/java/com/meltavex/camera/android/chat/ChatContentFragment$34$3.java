/*
 * Pairs an Iq request node with the handler for its reply, relying on IqNodeMessage for sending;
 * ChatContentFragment$34 uses it to request messages.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

final class ChatContentFragment$34$3 extends IqNodeMessage {
    private ChatContentFragment$34 outer;

    ChatContentFragment$34$3(ChatContentFragment$34 outerRequest, Iq iq, ResponseActionHandler handler) {
        super(iq, handler);
    }
}
