/*
 * Handles the network reply that lists group activities. It counts the activities not yet recorded
 * as seen, files each one by group id in the shared static activityDataCache, and stores the count
 * in pendingCount. The seen ids and the last recorded newest id both come from the host activity's
 * shared preferences. When at least one unseen activity exists, two runnables go to the UI thread:
 * one updates the tip view, and the other receives the count.
 */
package com.meltavex.camera.android.chat;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.camera.android.lbsgroup.activities.ActivityDataWapper;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class ChatContentFragment$53 implements INetResponse {
    final ChatContentFragment fragment;

    ChatContentFragment$53(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A reply that is not a JSON object, or that Methods.noError rejects, is ignored and
        // changes no state.
        if ((jsonValue instanceof JsonObject) && Methods.noError(iNetRequest, (JsonObject) jsonValue, false)) {
            SharedPreferences sharedPreferences = this.fragment.getHostActivity().getSharedPreferences(ChatContentFragment.newestActivitiesKey(), 0);
            ArrayList<String> arrayList = new ArrayList<>();
            // Seen ids are stored as one semicolon-separated string. Each id must match
            // Long.toString of an activity id to count as seen.
            for (String id : TextUtils.split(sharedPreferences.getString("activityids", ""), ";")) {
                arrayList.add(id);
            }
            // Defaults to 0 when nothing is stored, so any positive newest id then counts as
            // newer.
            long storedNewestId = sharedPreferences.getLong("newestactivityid", 0);
            int i = 0;
            long newestId = 0;
            JsonArray jsonArray = ((JsonObject) jsonValue).getJsonArray("group_activity_id_list");
            if (jsonArray != null) {
                int index = 0;
                // Example: listed ids 7, 9 and 12, with 9 already seen, give i = 2 and newestId =
                // 12. A stored newest of 10 then picks the animated tip; a stored 12 does not.
                while (index < jsonArray.size()) {
                    JsonObject jsonObject = (JsonObject) jsonArray.get(index);
                    ActivityDataWapper activityDataWapper = new ActivityDataWapper();
                    activityDataWapper.activityId = jsonObject.getNum("activity_id");
                    activityDataWapper.groupId = jsonObject.getNum("group_id");
                    // Only activities not yet recorded as seen are counted
                    if (!arrayList.contains(Long.toString(activityDataWapper.activityId))) {
                        // Each group's list is created on first use and only appended to here.
                        if (ChatContentFragment.activityDataCache.get(activityDataWapper.groupId) == null) {
                            ChatContentFragment.activityDataCache.put(activityDataWapper.groupId, new ArrayList<>());
                        }
                        ChatContentFragment.activityDataCache.get(activityDataWapper.groupId).add(activityDataWapper);
                        i++;
                        if (activityDataWapper.activityId > newestId) {
                            newestId = activityDataWapper.activityId;
                        }
                    }
                    index++;
                }
                // Set even when i is 0, so a reply with no unseen items resets the count. When the
                // id list is absent, the count is left unchanged.
                this.fragment.pendingCount = i;
                new StringBuilder("newsize ").append(i);
                if (i > 0) {
                    // True only when some unseen activity id is larger than the stored newest id.
                    // This flag picks the animate branch in the UI runnable.
                    boolean hasNewActivities = newestId > storedNewestId;
                    // Tip view and notice changes are posted to the UI thread.
                    this.fragment.activity.runOnUiThread(new ChatContentFragment$53$1(this, hasNewActivities, sharedPreferences, newestId, i));
                    this.fragment.activity.runOnUiThread(new ChatContentFragment$53$4(this, i));
                    AudioChatChangeByPadLayout rootLayout = this.fragment.rootLayout;
                }
            }
        }
    }
}
