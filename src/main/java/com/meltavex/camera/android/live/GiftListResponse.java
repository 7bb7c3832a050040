/*
 * Applies a gift list response to the shared gift show manager by passing each entry's visible and
 * id fields to setGiftVisible. Non-object responses, errors, and a missing or empty giftList leave
 * everything unchanged.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class GiftListResponse implements INetResponse {
    private LiveRecorderActivity owner;

    GiftListResponse(LiveRecorderActivity liveRecorderActivity) {
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("giftList");
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        // Each element is cast to JsonObject, so a non-object entry throws
                        // ClassCastException.
                        JsonObject jsonObject2 = (JsonObject) jsonArray.get(i);
                        int num = (int) jsonObject2.getNum("visible");
                        long num2 = jsonObject2.getNum("id");
                        // giftShowManager is a static field on the activity and is checked for
                        // each entry; while it is null, the entries are skipped.
                        if (LiveRecorderActivity.giftShowManager != null) {
                            LiveRecorderActivity.giftShowManager.setGiftVisible(num2, num);
                        }
                    }
                }
            }
        }
    }
}
