/*
 * Fetches the user's group list and brings local Room rows in line with it. Two requests share one
 * namespace: the full list carries no type, while the joined list sets both type and relation type
 * to "1". onGroupListReceived reads the type back from the original request. For the full list it
 * first marks every room invalid and then revalidates the rooms in the reply. Finally it deletes
 * the discussion groups that are still invalid, along with their member links, messages and
 * sessions.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.db.CommonGroupFlag;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

public abstract class QueryGroupList extends BaseIqResponseActionHandler
{
    public static Iq buildGroupListRequest() {
        final Iq iq = new Iq();
        iq.type = "get";
        iq.query = new Query();
        iq.query.xmlns = "http://muc.talk.messenger.example/grouplist";
        return iq;
    }

    public static Iq buildJoinedGroupListRequest() {
        final Iq iq = new Iq();
        iq.type = "get";
        iq.query = new Query();
        iq.query.xmlns = "http://muc.talk.messenger.example/grouplist";
        iq.query.type = "1";
        iq.query.relationType = "1";
        return iq;
    }

    @Override
    public void handleResponse(Iq iq) {
        onGroupListReceived(iq);
    }

    public void onGroupListReceived(Iq iq) {
        // True only when the request was for the joined list, whose type is "1". That list is
        // partial, so it must not cause other rooms to be removed.
        final boolean equals = "1".equals(((Iq) this.getRequestNode()).query.type);
        if (!equals) {
            // Marks all rooms invalid so that any room missing from the full reply is still
            // invalid after the loop.
            new Update(Room.class).set("valid = ?", false).execute();
        }
        for (final Item item : iq.query.items) {
            final Room room = Room.getRoom(item.id, item.name);
            // Each returned room gets the current time as its timestamp and is marked valid, which
            // keeps it out of the deletes below.
            room.timeStamp = System.currentTimeMillis();
            room.isValid = true;
            room.commonGroup = ("1".equals(item.relationType) ? CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON);
            // Room type is not set from the reply here; the stored type decides whether the room
            // is marked as joined.
            if (room.roomType != RoomType.DISCUESSION_GROUP) {
                room.lbsgroupHasJoined = true;
            }
            room.save();
        }
        // Example: local rooms A and B exist and the full reply lists only A. B stays invalid and,
        // if it is a discussion group, is removed with its data; invalid rooms of other types are
        // kept.
        if (!equals) {
            // Dependent rows are deleted first because their subqueries find the rooms through the
            // room table. If the rooms were deleted first, these rows would be left behind.
            new Delete().from(RoomContactRelation.class).where("room in (select Id from room where valid = ? and room_type = ?)", false, RoomType.DISCUESSION_GROUP).execute();
            new Delete().from(MessageHistory.class).where("to_id in (select room_id from room where valid = ? and room_type = ?) and msg_source = ?", false, RoomType.DISCUESSION_GROUP, MessageSource.GROUP).execute();
            new Delete().from(Session.class).where("sid in (select room_id from room where valid = ?and room_type = ?) and source = ?", false, RoomType.DISCUESSION_GROUP, MessageSource.GROUP).execute();
            new Delete().from(Room.class).where("valid = ? and room_type = ?", false, RoomType.DISCUESSION_GROUP).execute();
        }
    }

    /**
     * Always true; the invalidation, updates and deletes above span several tables in one call.
     */
    @Override
    public final boolean needTransaction() {
        return true;
    }
}
