/*
 * Network callback that shows a success toast only when the response is a JSON object that
 * Methods.noError accepts and whose numeric result field equals 1. Any other response, including a
 * non-object value, is ignored without feedback.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewsfeedEvent$10 implements INetResponse {
    private NewsfeedEvent event;

    NewsfeedEvent$10(NewsfeedEvent this$0) {
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject) && jsonObject.getNum("result") == 1) {
                Methods.showToast(RenrenApplication.getContext().getString(R.string.receive_success), false);
            }
        }
    }
}
