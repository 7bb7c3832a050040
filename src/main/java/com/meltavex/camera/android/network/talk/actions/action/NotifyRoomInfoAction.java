package com.meltavex.camera.android.network.talk.actions.action;

import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Presence;

/**
 * Room presence carrying the room's new name.
 */
public class NotifyRoomInfoAction extends Action {
    public NotifyRoomInfoAction() {
        super(Presence.class);
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        Presence presence = (Presence) node;
        return presence.x != null && presence.x.room != null && presence.from != null
                && presence.from.contains("muc.talk.example");
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        handlePresence((Presence) node);
    }

    public void handlePresence(Presence presence) {
        Room.getRoom(presence.getFromId(), presence.x.room.roomName);
    }
}
