/*
 * Maps a chat group to the room table and keeps related state in step around saves. getRoom and
 * getRoomAndIsNew find or create a row by room_id. Each save then refreshes the matching group
 * Session. A flagged save with needUpdate set also sends a room info query plus a group config
 * request, deduplicated through the static sRoomIds set. Contact lookups join through room_contact
 * by this row's Id, and newGroupIds collects the numeric ids of rooms first created through
 * getRoomAndIsNew.
 */
package com.meltavex.camera.android.network.talk.db.module;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.camera.android.network.talk.ResponsableNodeMessage;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.actions.action.responsable.GetGroupConfig;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.camera.android.network.talk.db.CommonGroupFlag;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.network.talk.db.orm.util.SQLiteUtils;
import com.meltavex.camera.android.network.talk.utils.T;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@Table("room")
public final class Room extends Model {
    /**
     * Filled only by getRoomAndIsNew, with each newly created room id parsed as a long; nothing
     * here clears it.
     */
    public static ArrayList<Long> newGroupIds = new ArrayList<>();
    /**
     * Room ids whose info query is in progress. An id stays here, blocking repeat queries, until
     * that query reports status 3, 5 or 6.
     */
    static HashSet<String> sRoomIds = new HashSet<>();
    @Column("groupdescription")
    public String groupDescription;
    @Column("groupheadurl")
    public String groupHeadUrl;
    @Column("groupid")
    public String groupId;
    @Column("group_level")
    public int groupLevel;
    @Column("groupmembercount")
    public Integer groupMemberCount = 0;
    @Column("groupnumber")
    public String groupNumber;
    @Column("groupownerid")
    public String groupOwnerId;
    @Column("groupownername")
    public String groupOwnerName;
    @Column("group_score")	
    public long groupScore;	
	@Column("group_vip_type")	
    public int groupVipType;
    @Column("grouptype")	
    public Integer groupType = 0;	
    @Column("level_icon")	
    public String levelIcon;	
    @Column("lbsgroup_has_joined")	
    public boolean lbsgroupHasJoined = true;

    @Column("common_group")
    public CommonGroupFlag commonGroup = CommonGroupFlag.UNCOMMON;

    @Column("latitude")
    public double latitude = 0.0d;
    @Column("longitude")
    public double longitude = 0.0d;
    @Column("notification")
    public boolean isSendNotification = true;

    @Column("unread_count")
    public Integer unreadCount = 0;
    /**
     * Carries no column annotation, unlike its neighbours. When true, onAfterSave may send the
     * info query after a flagged save.
     */
    public boolean needUpdate = true;
    @Column("max_msgid")
    public Long maxMsgId = 0L;
    @Column("notifytype")
    public Integer notifyType = 0;
    @Column("notify_msgid")
    public long lastNotifyMsgId = 0;
    @Column("poiName")
    public String poiName;
    @Column(notNull = true, unique = true, value = "room_id")
    public String roomId;
    @Column(notNull = true, value = "room_name")
    public String roomName;
    @Column("room_owner")
    public Contact roomOwner;
    @Column(notNull = true, value = "room_type")
    public RoomType roomType = RoomType.DISCUESSION_GROUP;
    @Column("maxmembercount")
    public Integer maxMemberCount = 0;
    @Column("sn_set_unread")
    public boolean setUnreadCountFromSN;
    @Column("visibleType")
    public Integer visibleType = 0;
    @Column("time_stamp")	
    public long timeStamp = 0L;	
    @Column("usertype")
    public Integer userType;
    @Column("valid")
    public boolean isValid = true;
    @Column(notNull = true, value = "pending_msg_id")
    public long pendingMaxMsgId = -1;

    public Room() {
       
    }

    /**
     * Finds or creates the room for id str. For an existing room, a non-empty str2 renames and
     * saves it, while an empty one returns it untouched without saving. A new room takes str2 as
     * its name, or the id when str2 is empty, so getRoom("42", "") creates a room named "42".
     */
    public static Room getRoom(String str, String str2) {
        Room room = (Room) Model.load(Room.class, "room_id=?", str);
        if (room != null) {
            if (TextUtils.isEmpty(str2)) {
                return room;
            }
            room.roomName = str2;
            room.save();
            return room;
        }
        room = new Room();
        room.roomId = str;
        if (TextUtils.isEmpty(str2)) {
            room.roomName = str;
        } else {
            room.roomName = str2;
        }
        room.save();
        return room;
    }

    /**
     * Unlike getRoom, this returns an existing room as is, paired with false, even when str2
     * differs. A new room is saved, recorded in newGroupIds and announced in a getGroupInfo
     * broadcast, then paired with true.
     */
    public static Pair<Room, Boolean> getRoomAndIsNew(String str, String str2) {
        Room room = (Room) Model.load(Room.class, "room_id=?", str);
        if (room != null) {
            return new Pair<>(room, Boolean.valueOf(false));
        }
        room = new Room();
        room.roomId = str;
        if (TextUtils.isEmpty(str2)) {
            room.roomName = str;
        } else {
            room.roomName = str2;
        }
        room.save();
        // The room id must parse as a long; a non-numeric id makes parseLong throw after the row
        // has already been saved.
        newGroupIds.add(Long.valueOf(Long.parseLong(str)));
        Intent intent = new Intent("com.meltavex.camera.android.desktop.getGroupInfo");
        intent.putExtra("group_id", Long.parseLong(str));
        TalkManager.INSTANCE.getContext().sendBroadcast(intent);
        return new Pair<>(room, Boolean.valueOf(true));
    }

    /**
     * Collects column 0 of every returned row. The cursor is closed in all cases, and if reading
     * fails partway, the strings gathered so far are returned.
     */
    private List<String> getStrListFromDataBase(String str) {
        Cursor querySql = SQLiteUtils.querySql(str);
        List<String> arrayList = new ArrayList();
        try {
            if (querySql.moveToFirst()) {
                do {
                    arrayList.add(querySql.getString(0));
                } while (querySql.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Failed at getContactsNameList cursor.", e);
        } finally {
            querySql.close();
        }
        return arrayList;
    }

    /**
     * Sends at most one query pair per room id at a time: the id is recorded first, and only the
     * info query's status callback removes it.
     */
    public static void sendQueryRoomInfo(final String str) {
        if (!sRoomIds.contains(str)) {
            sRoomIds.add(str);
            new IqNodeMessage(QueryRoomInfo.buildRoomInfoRequest(str), new QueryRoomInfo()) {
                public final void onStatusChanged(int i) {
                    super.onStatusChanged(i);
                    switch (i) {
                        // On these statuses the id is released so a later call can query again.
                        // Any other status keeps it, and further calls for that id send nothing.
                        case 3:
                        case 5:
                        case 6:
                            Room.sRoomIds.remove(str);
                            return;
                        default:
                            return;
                    }
                }
            }.send();
            // The group config request goes out alongside the info query but is not tracked in
            // sRoomIds.
            new ResponsableNodeMessage(GetGroupConfig.buildGetGroupConfigIq(str), new GetGroupConfig()).send();
        }
    }

    /**
     * Copies room fields into the group Session that has the same sid, if one exists. A zero
     * unread count clears the at marker and its type; any other count shows it. With no such
     * Session, nothing is saved.
     */
    public static void updateSession(Room room) {
        Session session = (Session) Model.load(Session.class, "sid = ? and source = ?", room.roomId, MessageSource.GROUP);
        if (session != null) {
            session.loadFromRoom(room);
            if (room.unreadCount.intValue() == 0) {
                session.atType = null;
                session.isShowAt = false;
            } else {
                session.isShowAt = true;
            }
            session.save();
            T.v("room Update Session :%s", session.toString());
        }
    }

    public final Room clone() {
        Room room = null;
        try {
            room = (Room) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return room;
    }

    /**
     * Returns the contacts linked to this room through room_contact, each contact once even if it
     * is linked several times.
     */
    public final List<Contact> getContacts() {
        return new Select().from(Contact.class).where("Id in (select DISTINCT contact from room_contact where room = ?)", getId()).execute();
    }

    public final List<String> getContactsIdList() {
        return getStrListFromDataBase(String.format("SELECT contact.userid FROM contact INNER JOIN room_contact ON contact.Id=room_contact.contact WHERE room_contact.room=%s", new Object[]{getId()}));
    }

    public final List<String> getContactsNameList() {
        // The LIMIT caps the result at 8 names, in whatever order the database returns them.
        return getStrListFromDataBase(String.format("SELECT contact.username FROM contact INNER JOIN room_contact ON contact.Id=room_contact.contact WHERE room_contact.room=%s LIMIT 8", new Object[]{getId()}));
    }

    public final List<MessageHistory> getMessage() {
        return getMany(MessageHistory.class, "room");
    }

    /**
     * 40 or more counts as too many: 39 gives false, 40 gives true.
     */
    public final boolean isTooManyUnreadcount() {
        return this.unreadCount.intValue() >= 40;
    }

    /**
     * Every save refreshes the group Session. The info query follows only when the flag is true
     * and needUpdate is set, and sendQueryRoomInfo still skips ids already pending.
     */
    public final void onAfterSave(boolean z) {
        super.onAfterSave(z);
        updateSession(this);
        if (z && this.needUpdate) {
            sendQueryRoomInfo(this.roomId);
        }
    }

    /**
     * With the flag set and no groupId, the room id is used, so room "42" gets groupId "42".
     */
    public final void onBeginSave(boolean z) {
        if (z && TextUtils.isEmpty(this.groupId)) {
            this.groupId = this.roomId;
        }
    }

    public final String toString() {
        return this.getClass().getSimpleName() + "{roomId='" + this.roomId + '\'' + ", roomName='" + this.roomName + '\'' + ", commonGroup=" + this.commonGroup + ", isSendNotification=" + this.isSendNotification + ", unreadCount=" + this.unreadCount + ", maxMsgId=" + this.maxMsgId + ", lastNotifyMsgId=" + this.lastNotifyMsgId + ", isValid=" + this.isValid + ", pendingMaxMsgId=" + this.pendingMaxMsgId + ", groupId=" + this.groupId + ", groupHeadUrl=" + this.groupHeadUrl + ", groupMemberCount=" + this.groupMemberCount + ", groupDescription=" + this.groupDescription + ", groupOwnerId=" + this.groupOwnerId + ", groupOwnerName=" + this.groupOwnerName + '}';
    }
}
