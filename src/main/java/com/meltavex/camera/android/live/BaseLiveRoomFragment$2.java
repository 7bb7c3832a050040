/*
 * Parses the room audience reply and posts the result to the UI thread through
 * BaseLiveRoomFragment$2$1. The view count is stored in both the fragment's lastCheckTime and
 * roomInfo.viewCount. Each entry of roomUserInfoResponseList becomes a LiveRoomAudienceModel, in
 * reply order. Replies rejected by LiveMethods.noError change nothing.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class BaseLiveRoomFragment$2 implements INetResponse {
    final BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$2(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        int i = 0;
        // The body must be a JsonObject; anything else fails this cast before noError is checked.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            this.fragment.lastCheckTime = jsonObject.getNum("view_count");
            this.fragment.roomInfo.viewCount = this.fragment.lastCheckTime;
            JsonArray jsonArray = jsonObject.getJsonArray("roomUserInfoResponseList");
            ArrayList arrayList = new ArrayList();
            arrayList.clear();
            // A missing list gives an empty one, which then clears the audience shown on screen.
            if (jsonArray != null) {
                int size = jsonArray.size();
                while (i < size) {
                    arrayList.add(LiveRoomAudienceModel.fromJson((JsonObject) jsonArray.get(i)));
                    i++;
                }
            }
            new StringBuilder().append(this.fragment.audienceList.size());
            this.fragment.runOnUiThread(new BaseLiveRoomFragment$2$1(this, arrayList));
        }
    }
}
