/*
 * Fetches a group's details and member list and stores them locally. buildRoomInfoRequest
 * addresses the group by id at the group service. onRoomInfoReceived updates or creates the Room,
 * replaces its member links with the returned members and refreshes the room's session. The
 * received Room and member Contacts are kept in fields so subclasses can use them after the call.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.utils.TalkNetLogger;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;

public class QueryRoomInfo extends BaseIqResponseActionHandler
{
    /**
     * Members from the last reply, in reply order; null until a reply has been handled.
     */
    protected ArrayList<Contact> contacts;
    protected Room room;

    public static Iq buildRoomInfoRequest(final String s) {
        final Iq iq = new Iq();
        iq.to = String.format("%s@%s", s, "muc.talk.messenger.example");
        iq.type = "get";
        iq.query = new Query();
        iq.query.xmlns = "http://muc.talk.messenger.example/items";
        return iq;
    }

    @Override
    public void handleResponse(Iq iq) {
        onRoomInfoReceived(iq);
    }

    public void onRoomInfoReceived(final Iq iq) {
        final long currentTimeMillis = System.currentTimeMillis();
        final String s = iq.from.split("[@]")[0];
        Room room;
        // A room not yet stored is created with that id and with needUpdate set to false.
        if ((room = (Room)new Select().from(Room.class).where("room_id=?", s).executeSingle()) == null) {
            (room = new Room()).roomId = s;
            room.needUpdate = false;
        }
        this.room = room;
        this.room.roomName = iq.query.name.getValue();
        final XMPPNode creator;
        // Creator and member count are optional; when either is absent or empty, the stored value
        // is kept.
        if ((creator = iq.query.creator) != null && !TextUtils.isEmpty(creator.getValue())) {
            this.room.roomOwner = Contact.getContactIfNull(creator.getValue());
        }
        final XMPPNode itemsCount;
        if ((itemsCount = iq.query.itemsCount) != null && !TextUtils.isEmpty(itemsCount.getValue())) {
            // Integer.valueOf throws NumberFormatException if the count is not a decimal integer.
            this.room.groupMemberCount = Integer.valueOf(itemsCount.getValue());
        }
        // The room is saved before the relations are rebuilt, since each new relation refers to
        // it.
        this.room.save();
        // Old member links are removed so that the stored membership matches the reply exactly. A
        // reply without items leaves the room with no members.
        new Delete().from(RoomContactRelation.class).where("room=?", this.room).execute();
        this.contacts = new ArrayList<Contact>(iq.query.items.size());
        for (final Item item : iq.query.items) {
            // Each member is fetched or created from its uid, name and portrait.
            final Contact contact = Contact.getContact(item.uid, item.name, item.portrait);
            this.contacts.add(contact);
            final RoomContactRelation roomContactRelation = new RoomContactRelation();
            roomContactRelation.room = this.room;
            roomContactRelation.contact = contact;
            roomContactRelation.save();
        }
        // Runs after the membership is rebuilt, so the session update sees the new data.
        Room.updateSession(this.room);
        TalkNetLogger.log("Query Room:%s use time:%d", this.room.roomName, System.currentTimeMillis() - currentTimeMillis);
    }

    /**
     * Always true; one call saves the room, deletes its links and inserts new ones.
     */
    @Override
    public final boolean needTransaction() {
        return true;
    }
}
