/*
 * Handles a location lookup reply. When both poi_list and info are present, it stores the POI
 * name, shows location status 3 if that name is non-empty, and saves the info object. After that
 * it reports an error to the activity if the request failed.
 */
package com.meltavex.camera.android.live.preview;

import android.text.TextUtils;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LivePreRoomActivity$21 implements INetResponse {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$21(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A null or non-object reply is ignored completely, including the error path.
        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            JsonArray jsonArray = jsonObject.getJsonArray("poi_list");
            JsonObject info = jsonObject.getJsonObject("info");
            // Both parts must be present, but poi_list is only tested, never read.
            if (!(jsonArray == null || info == null)) {
                this.activity.poiName = info.getString("poi_name");
                if (!TextUtils.isEmpty(this.activity.poiName)) {
                    this.activity.setRoomStatus(3);
                }
                this.activity.saveLocationInfo(info);
            }
            jsonObject = (JsonObject) jsonValue;
            // The error check runs after the data step, so a reply carrying both data and an error
            // still saves the data before onLocationError is called.
            if (!LiveMethods.noError(iNetRequest, jsonObject, false)) {
                this.activity.onLocationError(jsonObject);
            }
        }
    }
}
