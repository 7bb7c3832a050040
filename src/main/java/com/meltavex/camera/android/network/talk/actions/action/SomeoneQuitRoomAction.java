package com.meltavex.camera.android.network.talk.actions.action;

import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Presence;

/**
 * Room presence "quit": the listed users left the room. When the current user is among them the
 * room is no longer valid.
 */
public class SomeoneQuitRoomAction extends Action {
    public SomeoneQuitRoomAction() {
        super(Presence.class);
    }

    /**
     * The xmlns suffix this action answers.
     */
    protected String getPresenceKind() {
        return "/quit";
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        Presence presence = (Presence) node;
        return presence.x != null && presence.x.xmlns != null && presence.x.xmlns.endsWith(getPresenceKind());
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        handlePresence((Presence) node);
    }

    public void handlePresence(Presence presence) {
        Room room = Model.load(Room.class, "room_id = ?", presence.getFromId());
        if (room == null) {
            return;
        }
        String self = String.valueOf(TalkManager.INSTANCE.getUserId());
        for (Item item : presence.x.items) {
            Contact contact = Model.load(Contact.class, "userid = ?", item.uid);
            if (contact != null) {
                new Delete().from(RoomContactRelation.class).where("room = ? and contact = ?", room, contact).execute();
            }
            if (self.equals(item.uid)) {
                room.isValid = false;
            }
        }
        room.save();
    }
}
