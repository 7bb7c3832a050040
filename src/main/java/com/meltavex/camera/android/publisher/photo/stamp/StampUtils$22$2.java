/*
 * Response used by StampUtils$22 when no cached group data exists. For any JsonObject response the
 * listener gets a map: the parsed groups if the request had no error and parsing gave a non-empty
 * map, otherwise an empty HashMap. Only a non-empty parse is written to the cache. A response that
 * is not a JsonObject calls nothing, so the listener is then never notified.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.publisher.photo.StampGroupInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StampUtils$22$2 implements INetResponse {
    private StampUtils$22 owner;

    StampUtils$22$2(StampUtils$22 owner) {
        this.owner = owner;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            Map<StampGroupInfo, List<Stamp>> data = new HashMap<StampGroupInfo, List<Stamp>>();
            if (Methods.noError(iNetRequest, jsonObject)) {
                Map<StampGroupInfo, List<Stamp>> result = new StampPaser().parseGroupInfo(jsonObject, true);
                if (!Methods.isEmptyMap(result)) {
                    data.putAll(result);
                    StampUtils.saveGroupStampJson(owner.groupId, jsonObject.toJsonString());
                }
            }
            owner.listener.onLoadResult(data);
        }
    }
}
