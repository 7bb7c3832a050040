/*
 * Callback for creating a room from the given contact list. After the base class handles each
 * reply, success reads the created Room and an error casts the node to Iq. Each path then posts a
 * Runnable on the fragment's static mHandler, which carries out the UI work.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

class ChatContactContentFragment$10 extends CreateRoom {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$10(ChatContactContentFragment chatContactContentFragment, ArrayList arrayList) {
        super(arrayList);
        this.fragment = chatContactContentFragment;
    }

    @Override
    public final void onCreated(Iq iq) {
        super.onCreated(iq);
        Room room = getRoom();
        ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$10$1(this, room));
    }

    @Override
    public final void onErrorResponse(XMPPNode node) {
        // The cast throws ClassCastException if an error node that is not an Iq arrives.
        Iq iq = (Iq) node;
        super.onErrorResponse(iq);
        ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$10$2(this, iq));
    }
}
