/*
 * Network response handler for a friend-info request: when Methods.noError accepts the response,
 * it reads are_friends from the first entry of friend_info_list and hands that number to
 * ChatContentFragment.access$6700; on error nothing happens.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ChatContentFragment$2 implements INetResponse {
    private ChatContentFragment fragment;

    ChatContentFragment$2(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            long j = ((JsonObject) jsonObject.getJsonArray("friend_info_list").get(0)).getNum("are_friends");
            ChatContentFragment.access$6700(this.fragment, j);
        }
    }
}
