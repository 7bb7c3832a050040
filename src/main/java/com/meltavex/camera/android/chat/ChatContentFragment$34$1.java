/*
 * Handles the server's reply to the group-info request that ChatContentFragment$34 sends for
 * fresh-man-group rooms. On a failed reply it gives a room with no known owner placeholder owner
 * and user-type values and queues a database request. On success it builds and stores a GroupInfo,
 * copies its notification and membership flags onto the shared room, refreshes the UI and
 * database, and for groups whose group_type is not 3 picks at most one prompt broadcast and
 * records or dispatches notification events. One-time prompts are remembered per group in boolean
 * preferences.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;
import android.content.SharedPreferences;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashMap;
import java.util.Map;

final class ChatContentFragment$34$1 implements INetResponse {
    final ChatContentFragment$34 outer;
    /**
     * Preference store supplied by the caller; per-group prompt flags are read from it and written
     * back to it.
     */
    private SharedPreferences preferences;

    ChatContentFragment$34$1(ChatContentFragment$34 outerRequest, SharedPreferences preferences) {
        this.outer = outerRequest;
        this.preferences = preferences;
    }

    @Override
    public void response(INetRequest request, JsonValue value) {
        JsonObject jsonObject = (JsonObject) value;
        // On failure only a room whose groupOwnerId is still null is changed, so an owner set
        // earlier stays in place.
        if (!Methods.noError(request, jsonObject)) {
            if (this.outer.fragment.room.groupOwnerId == null) {
                this.outer.fragment.room.groupOwnerId = "-1";
                this.outer.fragment.room.userType = 4;
                DBEvent.sendDbRequest(new ChatContentFragment$34$1$3(this));
            }
        } else if (jsonObject != null) {
            this.outer.fragment.groupInfo = new GroupInfo();
            this.outer.fragment.groupInfo.fromJson(jsonObject);
            GroupManager.INSTANCE.saveGroupInfo(this.outer.fragment.groupInfo);
            // Only notifyType 1 turns notifications on; for example notifyType 0 sets
            // isSendNotification to false.
            this.outer.fragment.room.isSendNotification = (this.outer.fragment.groupInfo.notifyType == 1);
            if (this.outer.fragment.groupInfo.identity == 4) {
                this.outer.fragment.room.lbsgroupHasJoined = false;
            }

            // The UI step is posted to the UI thread and then a database request is queued; both
            // run after the room and groupInfo fields above are set.
            this.outer.fragment.runOnUiThread(new ChatContentFragment$34$1$1(this));

            DBEvent.sendDbRequest(new ChatContentFragment$34$1$2(this));

            Map<String, Boolean> map = new HashMap<String, Boolean>();
            map.put("IS_MEMBER_NOTIFICATION", Boolean.valueOf(true));
            map.put("IS_SHARE_NOTIFICATION", Boolean.valueOf(true));
            // Both flags default to true, so each prompt can be shown until a stored false for
            // this group is found.
            Map<String, Boolean> map1 = SharedPrefHelper.loadBooleanMap(preferences, this.outer.fragment.room.groupId, map);
            int i = (int) jsonObject.getNum("group_type");
            if (i != 3) {
                new StringBuilder().append(this.outer.fragment.groupInfo.ownerId);
                String.valueOf(Variables.user_id);
                /* current user owns the group */
                boolean shouldUploadPhoto = this.outer.fragment.groupInfo.ownerId == Variables.user_id
                        /* and message source is from group */
                        && this.outer.fragment.sessionSource == MessageSource.GROUP
                        /* and group avatar is still the default one */
                        && (this.outer.fragment.matchesRegex(jsonObject.getString("group_img_url"), "lbsgroup") ||
                        jsonObject.getString("group_img_url").equals("http://images.example/fmn061/20130713/1735/head_w5RT_71c80000e784118f.jpg"));
                // The branches are tried in order, so at most one intent is chosen. For example,
                // an owner of a group session with a custom image, 3 members and
                // IS_MEMBER_NOTIFICATION true skips the first branch and gets the member intent,
                // and the flag is then saved as false.
                Intent intent = null;
                if (shouldUploadPhoto) {
                    // This branch keeps no preference flag, so it fires every time its conditions
                    // hold.
                    NotificationEvent.dispatchAction(10001, outer.fragment.room.groupId, (int) Variables.user_id);
                    intent = new Intent("com.meltavex.camera.group_fill_notification_uploadphoto");
                } else if (this.outer.fragment.groupInfo.ownerId == Variables.user_id &&
                        this.outer.fragment.sessionSource == MessageSource.GROUP && jsonObject.getNum("group_members_count") < 5L && map1.get("IS_MEMBER_NOTIFICATION").booleanValue()) {
                    // The flag is cleared before saving so this prompt appears only once per
                    // group.
                    map1.put("IS_MEMBER_NOTIFICATION", false);
                    SharedPrefHelper.saveBooleanMap(preferences.edit(), String.valueOf(jsonObject.getNum("group_id")), map1);
                    intent = new Intent("com.meltavex.camera.group_fill_notification_member");
                } else if (this.outer.fragment.sessionSource == MessageSource.GROUP && jsonObject.getNum("group_members_count") < 5L && map1.get("IS_SHARE_NOTIFICATION").booleanValue()) {
                    map1.put("IS_SHARE_NOTIFICATION", false);
                    SharedPrefHelper.saveBooleanMap(preferences.edit(), String.valueOf(jsonObject.getNum("group_id")), map1);
                    intent = new Intent("com.meltavex.camera.group_fill_notification_share");
                }


                // Event 10001's state is saved whether or not its action was dispatched above.
                NotificationEvent.saveNotificationState(outer.fragment.room.groupId, (int) Variables.user_id, 10001);
                // This check uses groupInfo.membersCount, while the intent branches read
                // group_members_count straight from the JSON.
                if (this.outer.fragment.groupInfo.ownerId == Variables.user_id && this.outer.fragment.groupInfo.membersCount < 5)
                    NotificationEvent.dispatchAction(10002, outer.fragment.room.groupId, (int) Variables.user_id);
                else
                    NotificationEvent.saveNotificationState(outer.fragment.room.groupId, (int) Variables.user_id, 10002);

                // Event 10003 has no else branch, so nothing is recorded for it when the group has
                // 5 or more members.
                if (this.outer.fragment.groupInfo.membersCount < 5)
                    NotificationEvent.dispatchAction(10003, outer.fragment.room.groupId, (int) Variables.user_id);

                // No broadcast is sent when none of the three branches matched.
                if (intent != null) {
                    intent.putExtra("group_notification_userid", this.outer.fragment.sessionId);
                    intent.putExtra("is_group", true);
                    RenrenApplication.getContext().sendBroadcast(intent);
                }
            }
        }
    }
}
