/*
 * Handles the server reply to a share request issued by the fragment's share handler, and reads
 * the fragment's inputText through that handler to choose which toast to show. On success it shows
 * one of two messages. On failure it may discard the queued request group and show error text.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Queue listener for a share upload. It shows a success or failure toast depending on
 * inputText.
 */
class LiveVideoCommentFragment$1$1 implements QueueCommend.OnResponseListener{
    private LiveVideoCommentFragment$1 handler;

    LiveVideoCommentFragment$1$1(LiveVideoCommentFragment$1 handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(BaseRequest req, JsonValue jsonValue,
                           BaseRequestModel<?> model) {
        // The reply is assumed to be a JSON object; any other value fails this cast.
        final JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(req, jsonObject)) {
            // Only the share label gets the fixed success text; other actions show inputText
            // followed by the success suffix.
            if ("分享".equals(
                    handler.fragment.inputText)) {
                Methods.showToast("示例网分享成功", false);
            } else {
                Methods.showToast(handler.fragment.inputText + "成功",
                        true);
            }
            if (model instanceof ShareRequestModel
                    && ((ShareRequestModel) model).getType() == 1) {
            }
        } else {
            // Error code 20300 drops every queued request that shares this request's group id and
            // shows the server's error_msg.
            int errorCode = (int) jsonObject.getNum("error_code");
            if (errorCode == 20300) {
                QueueManager.getInstance().discardRequest(
                        req.getGroupId());
                Methods.showToast(jsonObject.getString("error_msg"),
                        false);
            }
            // The failure toast is shown only for the share label, so other failed actions stay
            // silent unless code 20300 applied.
            if ("分享".equals(
                    handler.fragment.inputText)) {
                Methods.showToast("示例网分享失败", false);
            }
        }
    }
}
