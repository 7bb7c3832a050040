/*
 * CreateRoom callback for the multi-contact share path, built by createRoomAndSend with the chosen
 * contacts. Each outcome first runs the base class handling, then posts a Runnable to the dialog's
 * mHandler, which touches the dialog's views: success posts $4$1 with the created room, an error
 * response posts $4$2 with the failing Iq.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

class FeedDialogForShare$4 extends CreateRoom {
final FeedDialogForShare share;

FeedDialogForShare$4(final FeedDialogForShare share,  final ArrayList<Contact> list) {
    super(list);
    this.share = share;
}

/**
 * Same effect as onErrorResponse, for a caller that already holds an Iq.
 */
private void onCreateRoomError(final Iq iq) {
    super.onErrorResponse(iq);
    this.share.mHandler.post(new FeedDialogForShare$4$2(this, iq));
}

@Override
public final void onCreated(final Iq iq) {
    super.onCreated(iq);
    // The room is read only after super.onCreated has run.
    final Room room = this.getRoom();
    this.share.mHandler.post(new FeedDialogForShare$4$1(this, room));
}

@Override
public final void onErrorResponse(final XMPPNode xmppNode) {
    // The cast assumes the error node is an Iq; any other XMPPNode throws ClassCastException.
    final Iq iq = (Iq)xmppNode;
    super.onErrorResponse(iq);
    this.share.mHandler.post(new FeedDialogForShare$4$2(this, iq));
}
}
