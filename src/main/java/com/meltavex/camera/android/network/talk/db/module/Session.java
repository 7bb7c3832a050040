package com.meltavex.camera.android.network.talk.db.module;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.db.ContactType;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.orm.ChatAtType;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.db.orm.util.ReflectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the chat list: a one-to-one chat or a room, with its last message, draft and unread
 * count. Rows are kept up to date as messages, contacts and rooms are saved.
 */
@Table("session")
public final class Session extends Model {
    /** Session id of the list entry that gathers group system messages. */
    public static final String GROUP_SYS_MSG_SID = "0";

    /** Unread messages of sessions with notification on, and the growth since last shown. */
    public static int sUnReadNotificationTotalCount = 0;
    public static int sUnReadNotificationIncrementCount = 0;
    /** The same for muted sessions. */
    public static int sUnReadUnNotificationTotalCount = 0;
    public static int sUnReadUnNotificationIncrementCount = 0;

    @Column(notNull = true, value = "sid")
    public String sid;
    @Column(notNull = true, value = "source")
    public MessageSource source;
    @Column("name")
    public String name;
    @Column("head_urls")
    private String headUrlsText;
    public ArrayList<String> headUrls = new ArrayList<String>();
    @Column("vip_icon_url")
    public String vipIconUrl;
    @Column("contact_type")
    public ContactType contactType;
    @Column("room_type")
    public RoomType roomType;
    @Column("last_msg_type")
    public MessageType lastMsgType;
    @Column("last_msg_time")
    public long lastMsgTime;
    @Column("last_msg_text")
    public String lastMsgText;
    @Column("last_msg_status")
    public MessageStatus lastMsgStatus = MessageStatus.SEND_SUCCESS;
    @Column("last_msg_extra")
    public String lastMsgExtra;
    @Column("draft")
    public String draft;
    @Column("unread_count")
    public Integer unreadCount = 0;
    @Column("notification")
    public boolean isSendNotification = true;
    @Column("is_show_at")
    public boolean isShowAt;
    @Column("at_type")
    public ChatAtType atType;

    @Override
    public void onBeginSave(boolean insert) {
        super.onBeginSave(insert);
        headUrlsText = ReflectionUtils.getStringFromArrayList(headUrls);
    }

    @Override
    public void onQueryFinish() {
        super.onQueryFinish();
        headUrls = ReflectionUtils.getArrayListFromString(headUrlsText);
    }

    private static Session getOrCreate(String sid, MessageSource source) {
        Session session = Model.load(Session.class, "sid = ? and source = ?", sid, source);
        if (session == null) {
            session = new Session();
            session.sid = sid;
            session.source = source;
        }
        return session;
    }

    public void loadFromContact(Contact contact) {
        name = contact.userName;
        headUrls.clear();
        if (!TextUtils.isEmpty(contact.headUrl)) {
            headUrls.add(contact.headUrl);
        }
        vipIconUrl = contact.vipIconUrl;
        contactType = contact.contactType;
        unreadCount = contact.unreadCount;
        isSendNotification = contact.isSendNotification;
    }

    public void loadFromRoom(Room room) {
        name = room.roomName;
        roomType = room.roomType;
        unreadCount = room.unreadCount;
        isSendNotification = room.isSendNotification;
        headUrls.clear();
        if (room.roomType == RoomType.DISCUESSION_GROUP && room.getId() != null) {
            for (Contact contact : room.getContacts()) {
                if (!TextUtils.isEmpty(contact.headUrl)) {
                    headUrls.add(contact.headUrl);
                }
            }
        } else if (!TextUtils.isEmpty(room.groupHeadUrl)) {
            headUrls.add(room.groupHeadUrl);
        }
    }

    /**
     * Puts the message at the top of its session, creating the session when needed.
     */
    public static void updateSession(MessageHistory history) {
        if (history.isDeleted || TextUtils.isEmpty(history.sessionId) || history.source == null) {
            return;
        }
        Session session = getOrCreate(history.sessionId, history.source);
        if (history.source == MessageSource.GROUP) {
            Room room = history.room != null ? history.room : Model.load(Room.class, "room_id = ?", history.sessionId);
            if (room != null) {
                session.loadFromRoom(room);
            }
            if (history.atType != null && history.atType != ChatAtType.NO_AT) {
                session.atType = history.atType;
                session.isShowAt = true;
            }
        } else {
            Contact contact = Model.load(Contact.class, "userid = ?", history.sessionId);
            if (contact != null) {
                session.loadFromContact(contact);
            }
        }
        session.lastMsgType = history.type;
        session.lastMsgTime = history.timeStamp;
        session.lastMsgText = summary(history);
        session.lastMsgStatus = history.status;
        session.lastMsgExtra = history.data1;
        session.save();
        reloadMessageHistory();
    }

    /**
     * The last message's text in the list. A group feed, feed comment, vote or shared feed keeps its node's class
     * name in data0, an activity card its activity's id, a picture, voice or video its file's address: these show
     * what their notification says (StatusNotificationAction).
     */
    private static String summary(MessageHistory history) {
        switch (history.type) {
            case AUDIO:
            case MUSIC_AUDIO:
                return TalkManager.getString(R.string.ChatContentFragment_java_7);
            case IMAGE:
                return TalkManager.getString("1".equals(history.data6) ? R.string.ChatContentFragment_java_13
                        : R.string.ChatContentFragment_java_11);
            case VIDEO:
                return TalkManager.getString(R.string.chat_video_session_hint);
            case LBS_GROUP_CREATE_ACTIVITY:
                return TalkManager.getString(R.string.lbs_group_notification_create_activity);
            case LBS_GROUP_CANCEL_ACTIVITY:
                return TalkManager.getString(R.string.lbs_group_notification_cancel_activity);
            case FEED_TO_TALK:
                return TalkManager.getString(R.string.feed_shared);
            case GROUP_FEED:
                return TalkManager.getString(R.string.group_feed_publish_pushtxt_1);
            case GROUP_FEED_COMMENT:
                return TalkManager.getString(R.string.group_feed_comment_1);
            case GROUP_VOTE:
                return history.groupVote == null ? null : history.groupVote.userMessage;
            default:
                return history.data0;
        }
    }

    /**
     * Group system messages share one session, shown with the newest message.
     */
    public static void updateSession(GroupSysMsg msg) {
        Session session = getOrCreate(GROUP_SYS_MSG_SID, MessageSource.GROUP);
        session.roomType = RoomType.FRESH_MAN_GROUP;
        session.lastMsgType = MessageType.GROUPSYSMSG;
        session.lastMsgTime = msg.time == null ? System.currentTimeMillis() : msg.time;
        session.lastMsgText = msg.text;
        session.name = msg.fname;
        session.unreadCount = (int) BaseTalkDao.queryLong("select COUNT(*) from group_sys_msg where unread = 1", null);
        session.save();
        reloadMessageHistory();
    }

    /**
     * Stores the draft of the chat with sessionId, if it has a session.
     */
    public static void updateSession(long sessionId, String draft) {
        Session session = Model.load(Session.class, "sid = ?", String.valueOf(sessionId));
        if (session != null) {
            session.draft = draft;
            session.save();
            reloadMessageHistory();
        }
    }

    public static String getDraft(long sessionId) {
        Session session = Model.load(Session.class, "sid = ?", String.valueOf(sessionId));
        return session == null ? null : session.draft;
    }

    /**
     * All sessions, newest message first.
     */
    public static List<Session> getSessionList() {
        return new Select().from(Session.class).orderBy("last_msg_time DESC").execute();
    }

    public static void updateUnreadLBSGroupSysMsgCount() {
        Session session = Model.load(Session.class, "sid = ? and last_msg_type = ?", GROUP_SYS_MSG_SID, MessageType.GROUPSYSMSG);
        if (session != null) {
            session.unreadCount = (int) BaseTalkDao.queryLong("select COUNT(*) from group_sys_msg where unread = 1", null);
            session.save();
        }
        reloadMessageHistory();
    }

    /**
     * Takes names and heads of one-to-one sessions from the contact table again.
     */
    public static void reloadContact() {
        for (Session session : new Select().from(Session.class).where("source = ?", MessageSource.SINGLE).<Session>execute()) {
            Contact contact = Model.load(Contact.class, "userid = ?", session.sid);
            if (contact != null) {
                session.loadFromContact(contact);
                session.save();
            }
        }
        reloadMessageHistory();
    }

    /**
     * Recounts the unread messages and tells the chat list and the desktop badge.
     */
    public static void reloadMessageHistory() {
        int notified = (int) BaseTalkDao.queryLong("select SUM(unread_count) from session where notification = 1", null);
        int muted = (int) BaseTalkDao.queryLong("select SUM(unread_count) from session where notification = 0", null);
        sUnReadNotificationIncrementCount += Math.max(0, notified - sUnReadNotificationTotalCount);
        sUnReadUnNotificationIncrementCount += Math.max(0, muted - sUnReadUnNotificationTotalCount);
        sUnReadNotificationTotalCount = notified;
        sUnReadUnNotificationTotalCount = muted;
        TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
        // type 2: the chat count, which the desktop's message tab shows
        Intent count = new Intent("com.meltavex.camera.android.update_message_count");
        count.putExtra("extra_int_update_message_type", 2);
        count.putExtra("chat_message_count", notified);
        TalkManager.INSTANCE.getContext().sendBroadcast(count);
    }
}
