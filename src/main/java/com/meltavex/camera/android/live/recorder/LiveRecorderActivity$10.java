/*
 * Handles the gift list reply by copying each gift's visible value into the static gift show
 * manager, keyed by the gift's id. Nothing changes if the reply is not a JsonObject, fails the
 * noError check, or has a missing or empty giftList.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveRecorderActivity$10 implements INetResponse {
    private LiveRecorderActivity device;

    LiveRecorderActivity$10(LiveRecorderActivity activity) {
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (LiveMethods.noError(iNetRequest, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("giftList");
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        JsonObject giftObject = (JsonObject) jsonArray.get(i);
                        // visible is read as a number and narrowed to int, while the id stays a
                        // long.
                        int visible = (int) giftObject.getNum("visible");
                        long giftId = giftObject.getNum("id");
                        // The manager is a static field of the activity and is checked on every
                        // pass, so gifts are skipped while it is null.
                        if (LiveRecorderActivity.giftShowManager != null) {
                            LiveRecorderActivity.giftShowManager.setGiftVisible(giftId, visible);
                        }
                    }
                }
            }
        }
    }
}
