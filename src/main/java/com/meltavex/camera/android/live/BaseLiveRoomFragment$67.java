package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Answer of the "gift_batch_count_list" config: its value ("count:duration" pairs) becomes the
 * room's gift batch list. Only conf_value of the first data element is read.
 */
class BaseLiveRoomFragment$67 implements INetResponse {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$67(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(request, object)) {
            JsonArray arr = object.getJsonObject("response").getJsonArray("data");
            fragment.parseGiftBatchCounts(((JsonObject) arr.get(0)).getString("conf_value"));
        }
    }
}
