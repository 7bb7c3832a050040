/*
 * Receives the reply to a stranger-message update sent by sendStrangerSetting, and carries the
 * value that was requested. It records success and an error code on the fragment, and saves the
 * value only on success. In every case it then hands off to a UI-thread runnable that reverts the
 * setting and reports when the update failed.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewsSettingFragment$3 implements INetResponse {
    final NewsSettingFragment fragment;
    final boolean enabled;

    NewsSettingFragment$3(NewsSettingFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void response(INetRequest req, JsonValue json) {
        JsonObject obj = (JsonObject) json;
        if (Methods.noError(req, obj)) {
            int result = (int) obj.getNum("result");
            fragment.errorCode = 0;
            // Result 0 counts as a failed update; any other value is success, and the requested
            // value is then saved.
            if (result == 0) {
                fragment.strangerSetSucceeded = false;
            } else {
                fragment.strangerSetSucceeded = true;
                SettingManager.getInstance().saveStrangerEnabled(enabled);
            }
        } else {
            fragment.strangerSetSucceeded = false;
            // errorCode is taken from the reply here; an error-free reply clears it.
            fragment.errorCode = (int) obj.getNum("error_code");
        }
        // This is posted in every case; the runnable does nothing when strangerSetSucceeded is
        // true.
        fragment.runOnUiThread(new NewsSettingFragment$3$1(this));
    }

}
