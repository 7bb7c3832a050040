/*
 * Response to a group status publish. It first re-enables the text field on the UI thread. A null
 * body does nothing more. A failed response shows an error, and a code other than 1 shows its
 * summary, both clearing submitting2 so the user can submit again. A successful response shows a
 * toast, sends the group feed message with the new source id and text, and finishes with a result.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class InputPublisherFragment$36 implements INetResponse {
    final InputPublisherFragment fragment;
    private String messageText;

    InputPublisherFragment$36(InputPublisherFragment fragment, String messageText) {
        this.fragment = fragment;
        this.messageText = messageText;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Runs whatever the outcome, and it goes through runOnUiThread because Android views may
        // only be changed on the UI thread.
        this.fragment.activity.runOnUiThread(new InputPublisherFragment$36$1(this));
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (jsonObject != null) {
            // The error dialog is shown only when the response is not OK and its error code is
            // neither 10 nor 200.
            if (!ServiceProvider.isResponseOk(jsonObject) && ServiceProvider.isNotErrorCode10(jsonObject) && ServiceProvider.isNotErrorCode200(jsonObject)) {
                this.fragment.getHostActivity().showRequestError(jsonObject);
                this.fragment.submitting2.set(false);
            } else if (((int) jsonObject.getNum("code")) != 1) {
                Methods.showToast(jsonObject.getString("summary"), true);
                this.fragment.submitting2.set(false);
            } else if (Methods.noError(iNetRequest, jsonObject)) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(2131428934), true);
                ChatMessageModel.sendGroupFeed(String.valueOf(this.fragment.groupId), String.valueOf(jsonObject.getJsonObject("doing").getNum("source_id")), this.messageText);
                this.fragment.finishWithResult(this.fragment.activity);
            }
        }
    }
}
