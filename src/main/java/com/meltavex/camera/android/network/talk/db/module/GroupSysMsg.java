/*
 * Stores group system messages keyed by a unique msg_id and keeps the chat session list in line
 * with them. The two factory methods fill a row from a presence packet or from loose values but do
 * not save it; onAfterSave then passes the message to Session.updateSession. The bulk deletes also
 * remove GROUPSYSMSG session rows and broadcast update_chat_session_list so listeners can refresh.
 */
package com.meltavex.camera.android.network.talk.db.module;

import android.content.Intent;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.xmpp.node.Presence;

@Table("group_sys_msg")
public class GroupSysMsg extends Model {
    @Column("chat_type")
    public String chatType;
    @Column("fname")
    public String fname;
    @Column("from_id")
    public String fromId;
    @Column(unique = true, notNull = true, value = "msg_id")
    public String msgId;
    @Column("text")
    public String text;
    @Column("time")
    public Long time;
    @Column("to_id")
    public String toId;
    @Column("unread")
    public boolean unread = true;

    /**
     * Deletes every group system message together with the sessions whose last message is one.
     */
    public static void cleanAll() {
        new Delete().from(Session.class).where("last_msg_type = ?", MessageType.GROUPSYSMSG).execute();
        new Delete().from(GroupSysMsg.class).execute();
        TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
    }

    /**
     * Deletes only read messages (unread stored as 0), but removes the GROUPSYSMSG session rows
     * whatever their messages' unread state.
     */
    public static void clearAllReadMsg() {
        new Delete().from(Session.class).where("last_msg_type = ?", MessageType.GROUPSYSMSG).execute();
        new Delete().from(GroupSysMsg.class).where("unread = 0").execute();
        TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
    }

    /**
     * Reuses the row with the same msg_id if present, so a later save updates it instead of adding
     * a duplicate; every field is overwritten and unread goes back to true. presence.time must be
     * a decimal number or parseLong throws NumberFormatException. The caller must save the result.
     */
    public static GroupSysMsg getModelFromPresence(Presence presence) {
        GroupSysMsg msg = Model.load(GroupSysMsg.class, "msg_id=?", presence.msgId);
        if (msg == null) {
            msg = new GroupSysMsg();
        }
        msg.fromId = presence.from;
        msg.toId = presence.to;
        msg.chatType = presence.chatType;
        msg.msgId = presence.msgId;
        msg.fname = presence.fname;
        msg.text = presence.text;
        msg.time = Long.parseLong(presence.time);
        msg.unread = true;
        return msg;
    }

    /**
     * Same merge as getModelFromPresence, taking separate arguments.
     */
    public static GroupSysMsg getModelFromNewsCenter(String fromId, String toId, String chatType, String msgId, String fname, String text, String time) {
        GroupSysMsg msg = Model.load(GroupSysMsg.class, "msg_id=?", msgId);
        if (msg == null) {
            msg = new GroupSysMsg();
        }
        msg.fromId = fromId;
        msg.toId = toId;
        msg.chatType = chatType;
        msg.msgId = msgId;
        msg.fname = fname;
        msg.text = text;
        msg.time = Long.parseLong(time);
        msg.unread = true;
        return msg;
    }

    /**
     * Marks every stored message read in one update, then has Session recompute its unread count.
     */
    public static void setAllGroupSysMsgHasRead() {
        new Update(GroupSysMsg.class).set("unread = ?", false).execute();
        Session.updateUnreadLBSGroupSysMsgCount();
    }

    /**
     * Pushes this message into its Session through Session.updateSession.
     */
    @Override
    public void onAfterSave(boolean isLoaded) {
        super.onAfterSave(isLoaded);
        Session.updateSession(this);
    }
}
