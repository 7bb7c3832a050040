/*
 * Parses one members page, applies it to the fragment's shared state, then posts runnables to the
 * UI thread. On success the page replaces or extends members, offset and hasMore are updated, and
 * $3$1 redraws the list; on a session error $3$2 shows a footer error and, if no members are held,
 * the empty view appears. $3$3 is posted after every branch to stop the loading indicators.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Handles every members page. isRefreshing, as it was when the request was sent, decides whether
 * the page replaces or extends the list.
 */
class LbsGroupActivityDetailParticipants$3 implements INetResponse {
    final LbsGroupActivityDetailParticipants participants;
    final boolean refreshing;

    LbsGroupActivityDetailParticipants$3(LbsGroupActivityDetailParticipants participants) {
        this.participants = participants;
        this.refreshing = participants.isRefreshing;
    }

    @Override
    public void response(INetRequest request, JsonValue value) {
        if (value instanceof JsonObject) {
            JsonObject jsonValue = (JsonObject) value;
            if (Methods.noError(request, jsonValue)) {
                // Clearing waits for a successful reply, so a refresh that fails keeps the rows
                // already shown.
                if (refreshing) {
                    participants.members.clear();
                }
                participants.hasMore = (int) jsonValue.getNum("hasmore");
                JsonArray jsonArray = jsonValue.getJsonArray("activity_member_list");
                // A missing or empty array ends paging, whatever hasmore said.
                if (jsonArray != null && jsonArray.size() > 0) {
                    // With 40 members loaded and 25 received, the next request starts at 65.
                    participants.offset += jsonArray.size();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        FreshmanMembersData data = new FreshmanMembersData();
                        JsonObject object = (JsonObject) jsonArray.get(i);
                        data.id = object.getNum("user_id");
                        data.name = object.getString("user_name");
                        data.headUrl = object.getString("user_head_url");
                        data.school = object.getString("school_name");
                        participants.members.add(data);
                    }
                } else {
                    participants.hasMore = 0;
                }
                participants.runOnUiThread(new LbsGroupActivityDetailParticipants$3$1(this));
            } else if (Methods.isSessionError(jsonValue)) {
                participants.runOnUiThread(new LbsGroupActivityDetailParticipants$3$2(this));
                if (participants.members.size() == 0) {
                    LbsGroupActivityDetailParticipants.postEmptyView(participants);
                }
            }
        }
        participants.runOnUiThread(new LbsGroupActivityDetailParticipants$3$3(this));
    }
}
