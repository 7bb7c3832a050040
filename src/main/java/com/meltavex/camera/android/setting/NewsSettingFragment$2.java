/*
 * Receives the stranger-message push setting fetched by fetchNewsSettings, stores it in
 * strangerEnabled, re-renders the views on the UI thread and saves the value through
 * SettingManager.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewsSettingFragment$2 implements INetResponse {
    final NewsSettingFragment fragment;
       NewsSettingFragment$2(NewsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest req, JsonValue json) {
        JsonObject obj = (JsonObject) json;
        if (Methods.noError(req, obj)) {
            int result = (int) obj.getNum("result");
            // A result of 0 means disabled; any other number, for example 2, counts as enabled.
            if (result == 0) {
                fragment.strangerEnabled = false;
            } else {
                fragment.strangerEnabled = true;
            }
        }
        // This runs even when the reply has an error, so the views and the saved value then
        // reflect the unchanged field.
        fragment.runOnUiThread(new NewsSettingFragment$2$1(this));
        SettingManager.getInstance().saveStrangerEnabled(fragment.strangerEnabled);
    }
}
