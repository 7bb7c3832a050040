/*
 * Handles the group-list reply. Once the base class has processed the received list, it queues a
 * database request that recounts discussion rooms and updates the header text.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatContactContentFragment$16$1 extends QueryGroupList {
    final ChatContactContentFragment$16 owner;

    ChatContactContentFragment$16$1(ChatContactContentFragment$16 chatContactContentFragment$16) {
        this.owner = chatContactContentFragment$16;
    }

    @Override
    public final void onGroupListReceived(Iq iq) {
        super.onGroupListReceived(iq);
        DBEvent.sendDbRequest(new ChatContactContentFragment$16$1$1(this, null));
    }
}
