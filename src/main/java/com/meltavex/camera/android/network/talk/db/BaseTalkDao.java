package com.meltavex.camera.android.network.talk.db;

import android.database.Cursor;

import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Cache;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.From;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;

/**
 * Queries shared by the one-to-one and group chat DAOs.
 */
public class BaseTalkDao {
    /**
     * Messages not deleted, newest first. Callers add conditions to a clone.
     */
    protected static final From GET_MESSAGE = new Select().from(MessageHistory.class).where("deleted = ?", false)
            .orderBy("time_stamp DESC, Id DESC");

    /**
     * First column of the first row of sql as a long, 0 when there is none.
     */
    public static long queryLong(String sql, String[] selectionArgs) {
        Cursor cursor = Cache.openDatabase().rawQuery(sql, selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static int getTotalUnreadCount() {
        return (int) (queryLong("select SUM(unread_count) from contact", null)
                + queryLong("select SUM(unread_count) from room", null));
    }

    public static int getTotalSessionCount() {
        return (int) queryLong("select COUNT(*) from session", null);
    }

    /**
     * Newest message of the session that was received or sent successfully.
     */
    public static MessageHistory getLastValidMessage(MessageSource source, String sessionId) {
        return GET_MESSAGE.clone().where("msg_source = ? and to_id = ? and (direction = ? or status = ?)", source,
                sessionId, MessageDirection.RECV_FROM_SERVER, MessageStatus.SEND_SUCCESS).executeSingle();
    }

    /**
     * Marks that the server reported the session's unread count.
     */
    public static void setSnFlag(MessageSource source, String sessionId, boolean flag) {
        new Update(sessionTable(source)).set("sn_set_unread = ?", flag).where(sessionKey(source) + " = ?", sessionId)
                .execute();
    }

    /**
     * A long column of the session's contact (SINGLE) or room (GROUP) row, 0 without a row.
     */
    public static long getSessionLong(MessageSource source, long sessionId, String column) {
        return queryLong("select " + column + " from " + Cache.getTableName(sessionTable(source)) + " where "
                + sessionKey(source) + " = ?", new String[]{String.valueOf(sessionId)});
    }

    public static void setSessionValue(MessageSource source, long sessionId, String column, Object value) {
        new Update(sessionTable(source)).set(column + " = ?", value)
                .where(sessionKey(source) + " = ?", String.valueOf(sessionId)).execute();
    }

    private static Class<? extends Model> sessionTable(MessageSource source) {
        return source == MessageSource.GROUP ? Room.class : Contact.class;
    }

    private static String sessionKey(MessageSource source) {
        return source == MessageSource.GROUP ? "room_id" : "userid";
    }
}
