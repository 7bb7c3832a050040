/*
 * Checks a network reply and, if it is a JSON object without errors, posts its handling to the
 * application handler. There, BaseCommentFragment$19$1 pulls the head url out.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseCommentFragment$19 implements INetResponse {
    final BaseCommentFragment fragment;

    BaseCommentFragment$19(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Any other reply, including an error, is dropped without a toast, and the head url is
        // left unchanged.
        if ((jsonValue instanceof JsonObject) && Methods.noError(iNetRequest, (JsonObject) jsonValue)) {
            RenrenApplication.getApplicationHandler().post(new BaseCommentFragment$19$1(this, (JsonObject) jsonValue));
        }
    }
}
