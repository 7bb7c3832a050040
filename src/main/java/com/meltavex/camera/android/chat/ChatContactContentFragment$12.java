/*
 * Callback for inviting the given contacts into an existing Room. After the base class processes
 * the reply, success posts ChatContactContentFragment$12$1 and an error posts
 * ChatContactContentFragment$12$2 on the fragment's static mHandler.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.responsable.InviteSomeone;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

class ChatContactContentFragment$12 extends InviteSomeone {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$12(ChatContactContentFragment chatContactContentFragment, Room room, ArrayList arrayList) {
        super(room, arrayList);
        this.fragment = chatContactContentFragment;
    }

    @Override
    public final void onInvited(Iq iq) {
        super.onInvited(iq);
        ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$12$1(this));
    }

    @Override
    public final void onErrorResponse(XMPPNode node) {
        // Casting to Iq lets the error Runnable read getErrorMsg(); any other node type throws
        // ClassCastException here.
        Iq iq = (Iq) node;
        super.onErrorResponse(iq);
        ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$12$2(this, iq));
    }
}
