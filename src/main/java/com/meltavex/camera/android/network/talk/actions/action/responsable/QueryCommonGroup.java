/*
 * Stores a group-list reply as Room rows. For every returned item, the room is fetched or created
 * by id and name, marked valid, flagged common or uncommon from the relation type, typed from the
 * item type, and saved. Rooms are only added or updated here; rooms missing from the reply are
 * left as they are.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.db.CommonGroupFlag;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

public abstract class QueryCommonGroup extends BaseIqResponseActionHandler
{
    private static void saveGroups(final Iq iq) {
        for (final Item item : iq.query.items) {
            final Room room = Room.getRoom(item.id, item.name);
            room.isValid = true;
            room.commonGroup = ("1".equals(item.relationType) ? CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON);
            room.roomType = ("100".equals(item.type) ? RoomType.FRESH_MAN_GROUP : RoomType.DISCUESSION_GROUP);
            if (room.roomType != RoomType.DISCUESSION_GROUP) {
                room.lbsgroupHasJoined = true;
            }
            room.save();
        }
    }

    private static Iq buildGroupListRequest() {
        final Iq iq = new Iq();
        iq.type = "get";
        iq.query = new Query();
        iq.query.xmlns = "http://muc.talk.messenger.example/grouplist";
        iq.query.relationType = "1";
        iq.query.type = "1,100";
        return iq;
    }

    /**
     * Item type "100" yields FRESH_MAN_GROUP, and any other value, including null, yields
     * DISCUESSION_GROUP. Relation type "1" yields COMMON and anything else yields UNCOMMON.
     */
    @Override
    public final void dispatchNode(final XMPPNode xmppNode) {
        for (final Item item : ((Iq)xmppNode).query.items) {
            final Room room = Room.getRoom(item.id, item.name);
            room.isValid = true;
            room.commonGroup = ("1".equals(item.relationType) ? CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON);
            room.roomType = ("100".equals(item.type) ? RoomType.FRESH_MAN_GROUP : RoomType.DISCUESSION_GROUP);
            // Every room that is not a discussion group is marked as joined; here those are the
            // type "100" rooms.
            if (room.roomType != RoomType.DISCUESSION_GROUP) {
                room.lbsgroupHasJoined = true;
            }
            room.save();
        }
    }
}
