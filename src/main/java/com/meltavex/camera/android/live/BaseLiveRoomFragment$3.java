/*
 * Handles a network response that lists gifts. For each entry in giftList, showGiftAnim is called
 * with its id and visible value. A response that is not an object, that fails LiveMethods.noError,
 * or whose list is empty or missing changes nothing.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseLiveRoomFragment$3 implements INetResponse {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$3(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (LiveMethods.noError(iNetRequest, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("giftList");
                // The size check lets an empty array skip the loop; the size is read once before
                // iterating.
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        JsonObject jsonObject2 = (JsonObject) jsonArray.get(i);
                        // visible is narrowed to int. Each entry is cast to JsonObject without a
                        // type check.
                        int num = (int) jsonObject2.getNum("visible");
                        long num2 = jsonObject2.getNum("id");
                        // giftShowManager is checked for every entry, so entries are skipped if it
                        // is null.
                        if (this.fragment.giftShowManager != null) {
                            this.fragment.giftShowManager.showGiftAnim(num2, num);
                        }
                    }
                }
            }
        }
    }
}
