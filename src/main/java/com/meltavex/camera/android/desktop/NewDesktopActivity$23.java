/*
 * Response handler that saves the server's value field in SettingManager as the jump-to-second-tab
 * flag, which the idle startup step in NewDesktopActivity$10 reads and clears.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$23 implements INetResponse {
    private NewDesktopActivity activity;

    NewDesktopActivity$23(NewDesktopActivity newDesktopActivity) {
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Replies that are not objects, and replies that fail the error check, leave the flag as
        // it was.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject, false)) {
                // Only value 1 sets the flag; 0 or 2 store false.
                SettingManager.getInstance().setJumpToSecondTab(jsonObject.getNum("value") == 1);
            }
        }
    }
}
