/*
 * Turns a privacy detail response into a relation code for a callback. It logs the raw value,
 * ignores any value that is not a JSON object or that fails the Methods.noError check, and
 * otherwise reports exactly one code.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class NewsfeedRelationUtil$1 implements INetResponse {

    private NewsfeedRelationUtil$onRelationResponse callback;

    NewsfeedRelationUtil$1(NewsfeedRelationUtil$onRelationResponse newsfeedRelationUtil$onRelationResponse) {
        this.callback = newsfeedRelationUtil$onRelationResponse;
    }

    public final void response(INetRequest request, JsonValue jsonValue) {
        Methods.log("" + jsonValue);
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(request, jsonObject)) {
                // 0: friend or followed, 1: request pending, 2: no relation
                int relation = 0;
                // Checks run in priority order: isFriend 1 gives 0, else ahasRequestB 1 gives 1,
                // else ahasFollowedB not 1 gives 2; for example isFriend 0, ahasRequestB 0,
                // ahasFollowedB 1 keeps the initial 0.
                if (jsonObject.getNum("isFriend") == 1) {
                    relation = 0;
                } else if (jsonObject.getNum("ahasRequestB") == 1) {
                    relation = 1;
                } else if (jsonObject.getNum("ahasFollowedB") != 1) {
                    relation = 2;
                }
                // Only reached on a valid object response, so callers get no result at all on
                // errors.
                this.callback.onRelationResult(relation);
            }
        }
    }
}
