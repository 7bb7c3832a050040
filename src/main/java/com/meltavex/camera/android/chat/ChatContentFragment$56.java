/*
 * Room-creation request built from a list handed to CreateRoom. Both callbacks post their
 * follow-up to the fragment's mHandler, so the overlay and toast work runs on that handler's
 * thread. On success, the group card goes to the room returned by getRoom(). On an error reply,
 * the overlay is hidden and the error is shown.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

class ChatContentFragment$56 extends CreateRoom {
    final ChatContentFragment fragment;

    ChatContentFragment$56(ChatContentFragment chatContentFragment, ArrayList arrayList) {
        super(arrayList);
        this.fragment = chatContentFragment;
    }

    private void handleError(Iq iq) {
        this.fragment.mHandler.post(new ChatContentFragment$56$2(this, iq));
    }

    @Override
    public final void onCreated(Iq iq) {
        // The superclass handler runs before getRoom() is read for the posted runnable.
        super.onCreated(iq);
        this.fragment.mHandler.post(new ChatContentFragment$56$1(this, getRoom()));
    }

    @Override
    public final void onErrorResponse(XMPPNode xMPPNode) {
        // The cast requires error replies to be Iq nodes; any other node type throws a
        // ClassCastException here.
        Iq iq = (Iq) xMPPNode;
        super.onErrorResponse(iq);
        this.fragment.mHandler.post(new ChatContentFragment$56$2(this, iq));
    }
}
