/*
 * Shows a toast from a string resource once a network response arrives with no error and a JSON
 * "result" of 1.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ChatListAdapter$1 implements INetResponse {
    private ChatListAdapter adapter;

    ChatListAdapter$1(ChatListAdapter adapter) {
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        // The cast truncates the number, so 1.0 passes and 0 or 2 shows nothing. Any error that
        // Methods.noError reports also skips the toast.
        if (Methods.noError(iNetRequest, jsonObject) && ((int) jsonObject.getNum("result")) == 1) {
            Methods.showToast(RenrenApplication.getContext().getString(2131427731), false);
        }
    }
}
