package com.meltavex.camera.android.network.talk.db;

import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries for group chats. Every message query here is limited to rows whose msg_source is GROUP.
 */
public final class GroupDao extends BaseTalkDao {
    public static List<MessageHistory> getLastMessageByUid(Room room, int limit) {
        return getLastMessageByUid(room, limit, 0);
    }

    /**
     * One page of the room's chat, oldest first; empty for a null room.
     */
    public static List<MessageHistory> getLastMessageByUid(Room room, int limit, int offset) {
        if (room == null) {
            return new ArrayList<MessageHistory>();
        }
        return GET_MESSAGE.clone().where("msg_source = ? and to_id = ?", MessageSource.GROUP, room.roomId)
                .limit(limit).offset(offset).execute(false);
    }

    public static List<Room> getDiscussionRoom() {
        return new Select().from(Room.class).where("room_type = ? and valid = ?", RoomType.DISCUESSION_GROUP, true)
                .execute();
    }

    public static List<Room> getCommonGroup() {
        return new Select().from(Room.class).where("common_group = ?", CommonGroupFlag.COMMON).execute();
    }

    public static List<Contact> getContactFromRoom(Room room) {
        return room == null ? new ArrayList<Contact>() : room.getContacts();
    }

    /**
     * Deletes the room's messages and resets its max_msgid and pending_msg_id to 0.
     */
    public static void deleteRoomMessage(String roomId) {
        new Delete().from(MessageHistory.class).where("msg_source = ? and to_id = ?", MessageSource.GROUP, roomId).execute();
        new Update(Room.class).set("max_msgid = ?, pending_msg_id = ?", 0, 0).where("room_id = ?", roomId).execute();
    }
}
