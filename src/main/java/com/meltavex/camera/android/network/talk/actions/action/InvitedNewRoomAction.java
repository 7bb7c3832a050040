package com.meltavex.camera.android.network.talk.actions.action;

import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Presence;

/**
 * Room presence "invite": the listed users joined the room (created here when new).
 */
public class InvitedNewRoomAction extends Action {
    public InvitedNewRoomAction() {
        super(Presence.class);
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        Presence presence = (Presence) node;
        return presence.x != null && presence.x.xmlns != null && presence.x.xmlns.endsWith("/invite");
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        handlePresence((Presence) node);
    }

    public void handlePresence(Presence presence) {
        Room room = Room.getRoom(presence.getFromId(), presence.x.room == null ? null : presence.x.room.roomName);
        for (Item item : presence.x.items) {
            Contact contact = Contact.getContact(item.uid, item.name, item.headUrl);
            if (Model.load(RoomContactRelation.class, "room = ? and contact = ?", room, contact) == null) {
                RoomContactRelation relation = new RoomContactRelation();
                relation.room = room;
                relation.contact = contact;
                relation.save();
            }
        }
        Room.updateSession(room);
    }
}
