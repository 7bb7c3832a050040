/*
 * Applies a gift-list reply to the shared static giftShowManager: for each entry in giftList, it
 * passes the gift's id and visible value to setGiftVisible.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveRecorderActivity$8 implements INetResponse {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$8(LiveRecorderActivity liveRecorderActivity) {
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // Error replies, as judged by LiveMethods.noError, leave gift visibility unchanged.
            if (LiveMethods.noError(iNetRequest, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("giftList");
                // A missing or empty giftList changes nothing.
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        JsonObject jsonObject2 = (JsonObject) jsonArray.get(i);
                        // The long visible value is narrowed to int before the call.
                        int num = (int) jsonObject2.getNum("visible");
                        long num2 = jsonObject2.getNum("id");
                        // giftShowManager is static and checked on each pass, so entries are
                        // skipped while it is null.
                        if (LiveRecorderActivity.giftShowManager != null) {
                            LiveRecorderActivity.giftShowManager.setGiftVisible(num2, num);
                        }
                    }
                }
            }
        }
    }
}
