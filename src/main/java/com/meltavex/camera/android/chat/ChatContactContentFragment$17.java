/*
 * Handles the group-list network response. Only a JsonObject that Methods.noError accepts is
 * passed on, as a database request carrying both the object and its count field.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ChatContactContentFragment$17 implements INetResponse {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$17(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Any other value, including null or an array, is ignored without feedback.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // The count from getNum is narrowed to int before it reaches the request.
                DBEvent.sendDbRequest(new ChatContactContentFragment$17$1(this, null, (int) jsonObject.getNum("count"), jsonObject));
            }
        }
    }
}
