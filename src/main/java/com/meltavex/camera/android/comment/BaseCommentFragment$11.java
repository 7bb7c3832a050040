/*
 * Handles the server reply to a request by showing a success or failure toast, and refreshes the
 * header on success.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseCommentFragment$11 implements INetResponse {
    private BaseCommentFragment fragment;

    BaseCommentFragment$11(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        // A non-object reply, an error reported by noError, or a "result" other than 1 all show
        // the same failure toast; only a result of 1 counts as success.
        if (!(jsonValue instanceof JsonObject) || !Methods.noError(request, (JsonObject) jsonValue)) {
            Methods.showToast(2131427873, false);
        } else if (((JsonObject) jsonValue).getNum("result") == 1) {
            Methods.showToast(2131427874, false);
            // On success the refresh is ended with false and then the header is rebuilt, in that
            // order.
            this.fragment.onRefreshComplete(false);
            this.fragment.onHeaderReady();
        } else {
            Methods.showToast(2131427873, false);
        }
    }
}
