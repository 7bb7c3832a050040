/*
 * Stores server group data locally and shows the joined-group count. dbOperation first marks every
 * FRESH_MAN_GROUP room as not joined, then upserts each group from the response's group_list, then
 * counts the current user's joined groups from LbsGroupDao. onDbOperationFinishInUI casts its
 * second argument to that Integer count and writes it into the fragment's invite header.
 * ChatContactContentFragment$17 builds this request from the response object and its count field
 * and hands it to DBEvent.sendDbRequest.
 */
package com.meltavex.camera.android.chat;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

class ChatContactContentFragment$17$1 extends DBInUiRequest {
    /**
     * Outer response handler; gives access to the fragment whose inviteHeader receives the count.
     */
    private ChatContactContentFragment$17 fragmentHolder;
    /**
     * Count taken from the response; when it is zero or negative, group_list is never read.
     */
    private int groupCount;
    private JsonObject response;

    ChatContactContentFragment$17$1(ChatContactContentFragment$17 chatContactContentFragment$17, Object obj, int i, JsonObject jsonObject) {
        // The Object constructor argument is not passed on; the superclass always receives null.
        super(null);
        this.fragmentHolder = chatContactContentFragment$17;
        this.groupCount = i;
        this.response = jsonObject;
    }

    private Integer syncGroupsAndCount() {
        new Update(Room.class).set("lbsgroup_has_joined = ?", Boolean.valueOf(false)).where("room_type = ?", RoomType.FRESH_MAN_GROUP).execute();
        if (this.groupCount > 0) {
            JsonArray jsonArray = this.response.getJsonArray("group_list");
            if (jsonArray != null) {
                JsonObject[] jsonObjectArr = new JsonObject[jsonArray.size()];
                jsonArray.copyInto(jsonObjectArr);
                for (JsonObject jsonObject : jsonObjectArr) {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.fromJson(jsonObject);
                    LbsGroupDao.insertOrUpdateGroupById(String.valueOf(groupInfo.groupId), groupInfo.groupName, groupInfo.groupHeadUrl, groupInfo.description, groupInfo.membersCount, groupInfo.maxMemberCount, groupInfo.notifyType, groupInfo.visibleState, groupInfo.groupNumber, "", groupInfo.notifyType != 2, groupInfo.groupOwnerName, groupInfo.identity, groupInfo.hasAlreadyJoined == 1, groupInfo.latitude, groupInfo.longitude, groupInfo.poiName, groupInfo.groupType, groupInfo.groupLevel, groupInfo.groupScore, groupInfo.groupVipType, groupInfo.levelIcon);
                }
            }
        }
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
        return allJoinedGroup == null ? Integer.valueOf(0) : Integer.valueOf(allJoinedGroup.size());
    }

    private void showGroupCount(Integer num) {
        View findViewById = this.fragmentHolder.fragment.inviteHeader.findViewById(R.id.invite_count);
        String string = RenrenApplication.getContext().getResources().getString(R.string.friends_label, num);
        ((TextView) findViewById).setText(string);
    }

    @Override
    public Object dbOperation(Object obj) {
        // The reset runs before the upsert loop, so rows written below are applied after it rather
        // than being cleared by it.
        new Update(Room.class).set("lbsgroup_has_joined = ?", Boolean.valueOf(false)).where("room_type = ?", RoomType.FRESH_MAN_GROUP).execute();
        // Example: count 0 with a non-empty group_list still resets the rooms but writes no
        // groups.
        if (this.groupCount > 0) {
            JsonArray jsonArray = this.response.getJsonArray("group_list");
            if (jsonArray != null) {
                // The array is copied into a plain Java array for the loop; an empty group_list
                // writes nothing.
                JsonObject[] jsonObjectArr = new JsonObject[jsonArray.size()];
                jsonArray.copyInto(jsonObjectArr);
                for (JsonObject jsonObject : jsonObjectArr) {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.fromJson(jsonObject);
                    // Two arguments are derived booleans. notifyType != 2 is true for every notify
                    // type except 2, and hasAlreadyJoined == 1 is true only for exactly 1. For
                    // example, notifyType 2 with hasAlreadyJoined 1 passes false and true. The
                    // groupId is converted to a String key.
                    LbsGroupDao.insertOrUpdateGroupById(String.valueOf(groupInfo.groupId), groupInfo.groupName, groupInfo.groupHeadUrl, groupInfo.description, groupInfo.membersCount, groupInfo.maxMemberCount, groupInfo.notifyType, groupInfo.visibleState, groupInfo.groupNumber, "", groupInfo.notifyType != 2, groupInfo.groupOwnerName, groupInfo.identity, groupInfo.hasAlreadyJoined == 1, groupInfo.latitude, groupInfo.longitude, groupInfo.poiName, groupInfo.groupType, groupInfo.groupLevel, groupInfo.groupScore, groupInfo.groupVipType, groupInfo.levelIcon);
                }
            }
        }
        // The result is counted from the local store after the writes, not taken from the response
        // count; a null list gives 0.
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
        return allJoinedGroup == null ? Integer.valueOf(0) : Integer.valueOf(allJoinedGroup.size());
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object obj2) {
        Integer num = (Integer) obj2;
        // UI step: formats the count with friends_label and writes it into the invite_count
        // TextView.
        View findViewById = this.fragmentHolder.fragment.inviteHeader.findViewById(R.id.invite_count);
        String string = RenrenApplication.getContext().getResources().getString(R.string.friends_label, num);
        ((TextView) findViewById).setText(string);
    }
}
