/*
 * Response handler that saves the server's has_right value in SettingManager as a boolean.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$22 implements INetResponse {
    private NewDesktopActivity activity;

    NewDesktopActivity$22(NewDesktopActivity newDesktopActivity) {
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Replies that are not objects, and replies that fail the error check, leave the stored
        // flag unchanged.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject, false)) {
                // Only the exact value 99 sets the flag to true; any other number, such as 1,
                // stores false.
                SettingManager.getInstance().setHasRight(jsonObject.getNum("has_right") == 99);
            }
        }
    }
}
