/*
 * Callback for the recommended-friends request. It casts the reply to a JsonObject and logs it. On
 * a reported error it shows the empty state; otherwise it passes the object to
 * handleRecommendResponse, which fills the list.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RegisterAddFriend$8 implements INetResponse {
    private RegisterAddFriend owner;

    RegisterAddFriend$8(RegisterAddFriend registerAddFriend) {
        this.owner = registerAddFriend;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject recomendAndFriends = (JsonObject) jsonValue;
        Methods.logInfo("Robin", "getRecomendFriendsFromServer = " + recomendAndFriends.toJsonString());
        // Success is judged by Methods.noError from the request and the body together.
        if (!Methods.noError(iNetRequest, recomendAndFriends)) {
            this.owner.showEmptyState(true);
        } else {
            this.owner.handleRecommendResponse(recomendAndFriends);
        }
    }
}
