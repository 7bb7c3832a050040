/*
 * Handles a request reply by showing the recommend_no_interest_toast_title string, but only for a
 * JsonObject that passes Methods.noError with result 1; every other reply, errors included, is
 * dropped without a message.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewsfeedEvent$9 implements INetResponse {
    private NewsfeedEvent newsfeedEvent;

    NewsfeedEvent$9(NewsfeedEvent newsfeedEvent) {
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A null value or a non-object JsonValue fails instanceof and is ignored.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject) && jsonObject.getNum("result") == 1) {
                Methods.showToast(RenrenApplication.getContext().getString(R.string.recommend_no_interest_toast_title), false);
            }
        }
    }
}
