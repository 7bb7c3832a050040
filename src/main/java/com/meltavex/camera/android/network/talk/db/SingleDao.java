/*
 * Static queries and bulk updates for one-to-one chat data, built on the inherited ORM query
 * classes. Message reads start from getSingleChatFrom, which narrows the shared GET_MESSAGE query
 * to single-chat rows before callers add their own filters. Writes change MessageHistory, Contact
 * and Session together, so clearing a conversation keeps the contact's counters and the session
 * list in step with the history table. getLastMessageByUid also attaches the sender's Contact to
 * each row it returns.
 */
package com.meltavex.camera.android.network.talk.db;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.db.orm.query.From;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;

import java.util.List;

public final class SingleDao extends BaseTalkDao {
    /**
     * Hard-deletes every single-chat message stored under to_id = userId, then resets that
     * contact's max_msgid and pending_msg_id to 0; the Contact row and its Session are kept.
     */
    public static void deleteSomeoneMessage(String userId) {
        new Delete().from(MessageHistory.class).where("msg_source=? and to_id=?", MessageSource.SINGLE, userId).execute();
        new Update(Contact.class).set("max_msgid = ?, pending_msg_id = ?", 0, 0).where("userid = ?", userId).execute();
    }

    /**
     * Sums unread_count across every contact row, with no filter on contact type, and narrows the
     * long result to int.
     */
    public static int getAllSingleUnreadCount() {
        return (int) queryLong("select SUM(unread_count) from contact", null);
    }

    /**
     * Returns single-chat messages in any status other than SEND_SUCCESS.
     */
    public static List<MessageHistory> getFailedMessage() {
        return getSingleChatFrom().where("status <> ?", MessageStatus.SEND_SUCCESS).execute();
    }

    /**
     * First page of the conversation: delegates with offset 0.
     */
    public static List<MessageHistory> getLastMessageByUid(long uid, int limit) {
        return getLastMessageByUid(uid, limit, 0);
    }

    /**
     * Both contacts are loaded on every call; if either row is missing, the matching speaker is
     * left null. The filter keeps every non-gift message, and keeps SECRET_GIFT or
     * OPEN_SECRET_GIFT rows only when secret_gift_stute differs from 5; under SQL rules a gift row
     * whose secret_gift_stute is NULL also fails that comparison and is dropped. Example: limit 20
     * with offset 40 skips 40 matching rows and returns up to the next 20.
     */
    public static List<MessageHistory> getLastMessageByUid(long uid, int limit, int offset) {
        List messages;
        Contact contact = Model.load(Contact.class, "userid = ?", Long.valueOf(uid));
        Contact selfContact = Model.load(Contact.class, "userid = ?", Long.valueOf(TalkManager.INSTANCE.getUserId()));
        // hide secret gifts whose state is 5
        if (offset == 0) {
            messages = getSingleChatFrom().where("to_id = ? AND (type NOT IN (?, ?) OR (type IN (?, ?) AND secret_gift_stute <> ?))", Long.valueOf(uid), "SECRET_GIFT", "OPEN_SECRET_GIFT", "SECRET_GIFT", "OPEN_SECRET_GIFT", Integer.valueOf(5)).limit(limit).execute(false);
        } else {
            messages = getSingleChatFrom().where("to_id = ? AND (type NOT IN (?, ?) OR (type IN (?, ?) AND secret_gift_stute <> ?))", Long.valueOf(uid), "SECRET_GIFT", "OPEN_SECRET_GIFT", "SECRET_GIFT", "OPEN_SECRET_GIFT", Integer.valueOf(5)).limit(limit).offset(offset).execute(false);
        }
        for (MessageHistory messageHistory : (List<MessageHistory>) messages) {
            // Sent messages get the current user's Contact and received ones the peer's; rows with
            // any other direction keep whatever speaker they had.
            switch (messageHistory.direction) {
                case SEND_TO_SERVER:
                    messageHistory.speaker = selfContact;
                    break;
                case RECV_FROM_SERVER:
                    messageHistory.speaker = contact;
                    break;
                default:
                    break;
            }
        }
        return messages;
    }

    /**
     * Returns the whole single-chat history with userId, with no limit and no gift filtering.
     */
    public static List<MessageHistory> getMessage(String userId) {
        return getSingleChatFrom().where("to_id = ?", userId).execute();
    }

    /**
     * Calls clone() on the shared GET_MESSAGE query and adds the msg_source filter to the result,
     * so callers chain further where clauses onto that result rather than onto GET_MESSAGE.
     */
    private static From getSingleChatFrom() {
        return GET_MESSAGE.clone().where("msg_source = ?", MessageSource.SINGLE);
    }

    /**
     * Hides a conversation without deleting its history: messages are flagged removed, the
     * contact's unread_count drops to 0, and only the Session row is deleted. Unlike
     * deleteSomeoneMessage, max_msgid and pending_msg_id keep their values.
     */
    public static void removeItemFromSession(String userId) {
        new Update(MessageHistory.class).set("removed = ?", true).where("msg_source = ? and to_id = ?", MessageSource.SINGLE, userId).execute();
        new Update(Contact.class).set("unread_count = ?", 0).where("userid = ?", userId).execute();
        new Delete().from(Session.class).where("sid = ? and source = ?", userId, MessageSource.SINGLE).execute();
    }
}
