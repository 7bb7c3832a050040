/*
 * Handles the bound-phone-number response by setting user flag fourteen in SettingManager to true
 * when a successful response carries a mobile number.
 */
package com.meltavex.camera.android.desktop;

import android.text.TextUtils;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

 class NewDesktopActivity$32 implements INetResponse {
    private NewDesktopActivity activity;

    NewDesktopActivity$32(NewDesktopActivity activity) {
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        new StringBuilder("getBindPhoneNumber response = ").append(jsonValue.toJsonString());
        JsonObject jsonObject = (JsonObject) jsonValue;
        // Error responses return before the setting is touched.
        if (!Methods.noError(iNetRequest, jsonObject)) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank mobile leaves the flag
        // as it was. This handler only ever sets the flag to true and never clears it.
        if (!TextUtils.isEmpty(jsonObject.getString("mobile"))) {
            SettingManager.getInstance().setUserFlagFourteen(true);
        }
    }
}
