/*
 * Response handler for the star-dust gift request sent from the gift dialog. It only builds a
 * string from the server reply and takes no further action.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$16$1$1$1 implements INetResponse {
    private NewDesktopActivity$16$1$1 clickListener;

    NewDesktopActivity$16$1$1$1(NewDesktopActivity$16$1$1 listener) {
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        new StringBuilder("giveStarDustToUsersSatisfy: ").append(((JsonObject) jsonValue).toJsonString());
    }
}
