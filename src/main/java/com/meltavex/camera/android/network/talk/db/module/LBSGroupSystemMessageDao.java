/*
 * Persists system messages for location-based groups, one row per unique msg_id, with flags for
 * whether the user has handled a message and how they answered. insertOrUpdateLBSGroupSysMsg
 * merges incoming values into an existing row. The two setSysMsgHandled methods mark a row
 * handled, one by passing a request to DBEvent.sendDbRequest and one inline. clearAllHandledMsg
 * and clearAll delete handled rows or every row.
 */
package com.meltavex.camera.android.network.talk.db.module;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

import java.util.List;

@Table("lbsgroup_sys_msg")
public class LBSGroupSystemMessageDao extends Model {
    @Column("group_id")
    public Long groupId;
    @Column("group_msg_description")
    public String groupMsgDescription;
    /**
     * New rows start unhandled.
     */
    @Column("has_handled")
    public boolean hasHandled = false;
    @Column("head_url")
    public String headUrl;
    @Column(unique = true, notNull = true, value = "msg_id")
    public Long msgID;
    @Column("msg_time")
    public String msgTime;
    /**
     * -1 means no answer recorded; setSysMsgHandled(Long, int) writes only values of 0 or more.
     */
    @Column("is_accepted")
    public int isAccepted = -1;
    @Column("group_msg_type")
    public int groupMsgType = -1;
    @Column("user_id")
    public Long userId;
    @Column("user_name")
    public String userName;

    public static void clearAll() {
        new Delete().from(LBSGroupSystemMessageDao.class).execute();
    }

    public static void clearAllHandledMsg() {
        // Deletes rows whose has_handled flag is stored as 1.
        new Delete().from(LBSGroupSystemMessageDao.class).where("has_handled = 1").execute();
    }

    public static List<LBSGroupSystemMessageDao> getAllLBSGroupSysMsgFromDB() {
        return new Select().from(LBSGroupSystemMessageDao.class).execute();
    }

    /**
     * Loads by msgID or creates a row for it; null or empty arguments leave stored values alone,
     * while groupMsgType is always overwritten. hasHandled is cleared only on new rows, so a
     * handled message received again stays handled. Example: an existing row with headUrl "a",
     * called with headUrl "", keeps "a". The row is always saved and returned.
     */
    public static LBSGroupSystemMessageDao insertOrUpdateLBSGroupSysMsg(Long msgID, Long groupId, String headUrl, Long userId, String userName, int groupMsgType, String groupMsgDescription, String msgTime) {
        boolean isNew = false;
        LBSGroupSystemMessageDao dao = Model.load(LBSGroupSystemMessageDao.class, "msg_id = ?", msgID);
        if (dao == null) {
            isNew = true;
            dao = new LBSGroupSystemMessageDao();
            dao.msgID = msgID;
        }
        if (groupId != null) {
            dao.groupId = groupId;
        }
        if (!TextUtils.isEmpty(headUrl)) {
            dao.headUrl = headUrl;
        }
        if (userId != null) {
            dao.userId = userId;
        }
        if (!TextUtils.isEmpty(userName)) {
            dao.userName = userName;
        }
        if (isNew) {
            dao.hasHandled = false;
        }
        dao.groupMsgType = groupMsgType;
        if (!TextUtils.isEmpty(groupMsgDescription)) {
            dao.groupMsgDescription = groupMsgDescription;
        }
        if (!TextUtils.isEmpty(msgTime)) {
            dao.msgTime = msgTime;
        }
        dao.save();
        return dao;
    }

    /**
     * Null ids are ignored. The load and save run in the request's dbOperation, handed to
     * DBEvent.sendDbRequest rather than run here; a missing row is logged under tag MARK with its
     * msg_id.
     */
    public static void setSysMsgHandled(final Long msgID) {
        if (msgID != null) {
            DBEvent.sendDbRequest(new NoArgDBRequest() {
                @Override
                public final void dbOperation() {
                    LBSGroupSystemMessageDao dao = Model.load(LBSGroupSystemMessageDao.class, "msg_id = ?", msgID);
                    if (dao != null) {
                        dao.hasHandled = true;
                        dao.save();
                        return;
                    }
                    Log.e("MARK", "设置系统消息为已处理失败， self == null, msg_id = " + String.valueOf(msgID));
                }
            });
        }
    }

    /**
     * Runs inline; a null id or a negative isAccepted returns without touching the row, and a
     * missing row is logged with both values.
     */
    public static void setSysMsgHandled(Long msgID, int isAccepted) {
        if (msgID == null || isAccepted < 0) {
            return;
        }
        LBSGroupSystemMessageDao dao = Model.load(LBSGroupSystemMessageDao.class, "msg_id = ?", msgID);
        if (dao != null) {
            dao.hasHandled = true;
            dao.isAccepted = isAccepted;
            dao.save();
            return;
        }
        Log.e("MARK", "设置系统消息为已处理失败， self == null, msg_id = " + msgID + ", acceptedType = " + isAccepted);
    }

    @Override
    public void onAfterSave(boolean isLoaded) {
        super.onAfterSave(isLoaded);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
