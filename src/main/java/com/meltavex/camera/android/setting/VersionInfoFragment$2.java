/*
 * Receives the update-check reply, copies its fields into the fragment's package-private state and
 * posts a Runnable to update the screen. Success posts VersionInfoFragment$2$1 and an error posts
 * VersionInfoFragment$2$2; a reply that is not a JSON object posts nothing, so the overlay stays.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.ParseUpdateInfo;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class VersionInfoFragment$2 implements INetResponse {
    final VersionInfoFragment fragment;

    VersionInfoFragment$2(VersionInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest req, JsonValue res) {
        new StringBuilder("getUpdateInfo reponse = ").append(res.toJsonString());
        if (res instanceof JsonObject) {
            JsonObject data = (JsonObject) res;
            // Fields are written before the Runnable is posted, so the UI code reads this reply's
            // values.
            if (Methods.noError(req, data)) {
                this.fragment.updateType = (int) data.getNum("type");
                this.fragment.latestVersion = data.getString("version");
                data.getString("introUrl");
                this.fragment.downloadUrl = data.getString("url");
                this.fragment.updateInfo = ParseUpdateInfo.parseInfo(data.getString("info"));
                // The dialog title and button labels are only replaced when configInfo is present,
                // otherwise earlier values remain.
                JsonObject configInfo = data.getJsonObject("configInfo");
                if (configInfo != null) {
                    this.fragment.mDialogTitle = configInfo.getString("title");
                    this.fragment.positiveButtonText = configInfo.getString("leftKey");
                    this.fragment.negativeButtonText = configInfo.getString("rightKey");
                }
                // Any nonzero type counts as an update: 0 clears the flag, 1 or 2 sets it.
                if (this.fragment.updateType != 0) {
                    this.fragment.hasUpdate = true;
                } else {
                    this.fragment.hasUpdate = false;
                }
                this.fragment.runOnUiThread(new VersionInfoFragment$2$1(this));
                return;
            }
            this.fragment.runOnUiThread(new VersionInfoFragment$2$2(this, data));
        }
    }
}
