/*
 * Network callback that copies the server's boolean result into the fragment's hasVisited flag
 * when Methods.noError accepts the reply. On an error the flag keeps its previous value.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class GiftPermissionResponse implements INetResponse {

    private BaseLiveRoomFragment fragment;

    GiftPermissionResponse(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        // The reply is cast without a check, so it must be a JsonObject.
        JsonObject result = (JsonObject) response;
        new StringBuilder("savePlayerCanGiveGiftUser: ")
                .append(result.toJsonString());
        if (Methods.noError(request, result, false)) {
            fragment.hasVisited = result.getBool("result");
        }
    }

}
