/*
 * IqNodeMessage built from a group-list request Iq together with the handler that receives its
 * reply; it adds nothing beyond its base class.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatContactContentFragment$16$2 extends IqNodeMessage {
    private ChatContactContentFragment$16 owner;

    ChatContactContentFragment$16$2(ChatContactContentFragment$16 chatContactContentFragment$16, Iq iq, ResponseActionHandler responseActionHandler) {
        super(iq, responseActionHandler);
    }
}
