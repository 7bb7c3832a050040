/*
 * Handles a location lookup reply: it stores the place name and location info on the activity and,
 * separately, reports any error in the same reply through onRoomError.
 */
package com.meltavex.camera.android.live.preview;

import android.text.TextUtils;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PoiInfoResponse implements INetResponse {
    private LivePreRoomActivity activity;

    PoiInfoResponse(LivePreRoomActivity context) {
        this.activity = context;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest request, JsonValue jsonValue) {
        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            JsonArray jsonPoiList = jsonObject.getJsonArray("poi_list");
            JsonObject jsonInfo = jsonObject.getJsonObject("info");
            // Both poi_list and info must be present, though only info is read; poiName is stored
            // even when empty.
            if (jsonPoiList != null && jsonInfo != null) {
                this.activity.poiName = jsonInfo.getString("poi_name");
                // State 3 is set only for a non-empty name, while onLocationResult runs either
                // way.
                if (!TextUtils.isEmpty(this.activity.poiName)) {
                    this.activity.setPublishState(3);
                }
                this.activity.onLocationResult(jsonInfo);
            }
            JsonObject jsonObject2 = (JsonObject) jsonValue;
            // The error check runs whether or not the location part was used, so one reply can
            // both update the location and report an error.
            if (!LiveMethods.noError(request, jsonObject2, false)) {
                this.activity.onRoomError(jsonObject2);
            }
        }
    }
}
