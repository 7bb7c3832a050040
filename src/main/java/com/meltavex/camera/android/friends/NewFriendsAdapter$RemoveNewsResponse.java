/*
 * Receives the reply to each removal request sent by NewFriendsAdapter.removeNewsById. Only JSON
 * object replies are looked at, and the reply changes nothing in the adapter or its items.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class NewFriendsAdapter$RemoveNewsResponse implements INetResponse {

    @Override
    public final void response(INetRequest request, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            StringBuilder stringBuilder = new StringBuilder("removeNewsResponse obj = ");
            stringBuilder.append(jsonObject.toJsonString());
            jsonObject.getNum("error_code");
        }
    }
}
