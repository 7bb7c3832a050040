/*
 * Result handler for the create-group request built in createRoomAndSend. The CreateRoom base
 * class processes each outcome first. A runnable is then posted to the dialog's sizeHandler, so
 * the UI work runs on that handler's thread: a created room goes to CommonShareDialog$5$1, and an
 * error IQ goes to CommonShareDialog$5$2.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

// 创建群请求的结果处理
class CommonShareDialog$5 extends CreateRoom {
    final CommonShareDialog dialog;

    CommonShareDialog$5(
            CommonShareDialog dialog,
            ArrayList contacts) {
        super(contacts);

        this.dialog = dialog;

    }

    @Override
    public final void onErrorResponse(XMPPNode node) {
        Iq iq = (Iq) node;
        super.onErrorResponse(iq);
        dialog.sizeHandler.post(new CommonShareDialog$5$2(
                CommonShareDialog$5.this, iq));
    }

    @Override
    public final void onCreated(Iq iq) {
        super.onCreated(iq);
        // getRoom is read after super.onCreated has processed the reply.
        Room room = getRoom();
        dialog.sizeHandler.post(new CommonShareDialog$5$1(
                CommonShareDialog$5.this, room));
    }
}
