/*
 * Handles the audience list reply. It parses view_count, and each entry of
 * roomUserInfoResponseList into an audience model, then passes both to a LiveRecorderActivity$3$1
 * run through runOnUiThread, so the view changes happen on the UI thread.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class LiveRecorderActivity$3 implements INetResponse {
    final LiveRecorderActivity activity;

    LiveRecorderActivity$3(LiveRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // The reply is cast without a type check, so it must be a JsonObject.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            long num = jsonObject.getNum("view_count");
            JsonArray jsonArray = jsonObject.getJsonArray("roomUserInfoResponseList");
            ArrayList arrayList = new ArrayList();
            arrayList.clear();
            // A missing roomUserInfoResponseList leaves the list empty, and the posted runnable
            // then clears the shown audience.
            if (jsonArray != null) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    arrayList.add(LiveRoomAudienceModel.fromJson((JsonObject) jsonArray.get(i)));
                }
            }
            // A fresh list is built for each reply, so the posted runnable never shares it with a
            // later reply.
            this.activity.runOnUiThread(new LiveRecorderActivity$3$1(this, num, arrayList));
        }
    }
}
