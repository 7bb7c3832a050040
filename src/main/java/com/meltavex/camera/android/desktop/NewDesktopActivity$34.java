/*
 * Handles the app-icon sync response. On success it records the sync time, sets the static
 * hasShownAdPrompt to whether the returned app_icon differs from the stored game-center image URL,
 * and posts a badge refresh to the UI thread. Error responses change nothing.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.profile.oct.RedBubbleUtil;
import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

 class NewDesktopActivity$34 implements INetResponse {
    final NewDesktopActivity activity;

    NewDesktopActivity$34(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            String string = jsonObject.getString("app_icon");
            VisitorIncSyncUtil.setAppIconSyncTime(System.currentTimeMillis());
            // equals is called on the stored URL, so a null app_icon counts as different and sets
            // the flag to true. If the stored URL is "a" and the returned one is "a", the flag
            // becomes false.
            if (!RedBubbleUtil.getVisitMineGameCenterImageUrl().equals(string)) {
                NewDesktopActivity.hasShownAdPrompt = true;
            } else {
                NewDesktopActivity.hasShownAdPrompt = false;
            }
            this.activity.runOnUiThread(new NewDesktopActivity$34$1(this));
        }
    }
}
