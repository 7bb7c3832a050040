/*
 * Handles the response to the room tag request. onSuccess records total_count and appends one
 * LiveRoomTag per entry of tag_info_list to the activity's roomTags. It then posts
 * LivePreRoomActivity$5$1 to the UI thread to build the views. onFailure instead posts
 * LivePreRoomActivity$5$2 to clear loadingFlag.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LivePreRoomActivity$5 extends INetResponseWrapper {
    final LivePreRoomActivity activity;

    LivePreRoomActivity$5(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public final void onFailure(INetRequest iNetRequest, JsonValue jsonValue) {
        super.onFailure(iNetRequest, jsonValue);
        this.activity.runOnUiThread(new LivePreRoomActivity$5$2(this));
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        // loadingFlag is set before parsing and stays true on success; only the failure path
        // clears it.
        this.activity.loadingFlag.set(true);
        this.activity.totalCount = (int) jsonObject.getNum("total_count");
        JsonArray jsonArray = jsonObject.getJsonArray("tag_info_list");
        // A missing tag_info_list still posts the UI task, which then builds views only for tags
        // already in roomTags.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                LivePreRoomActivity$LiveRoomTag livePreRoomActivity$LiveRoomTag = new LivePreRoomActivity$LiveRoomTag(this.activity, (byte) 0);
                JsonObject jsonObject2 = (JsonObject) jsonArray.get(i);
                livePreRoomActivity$LiveRoomTag.id = (int) jsonObject2.getNum("id");
                livePreRoomActivity$LiveRoomTag.title = jsonObject2.getString("title");
                jsonObject2.getNum("create_time");
                // Each new tag starts with state 0, the value TagClickListener treats as not
                // selected.
                livePreRoomActivity$LiveRoomTag.state = 0;
                // Tags are appended to roomTags; earlier entries are not removed here.
                this.activity.roomTags.add(livePreRoomActivity$LiveRoomTag);
            }
        }
        this.activity.runOnUiThread(new LivePreRoomActivity$5$1(this));
    }
}
