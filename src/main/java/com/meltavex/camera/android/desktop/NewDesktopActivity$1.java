/*
 * Handles the server's live-ad list. When the reply has no error and the activity is resumed, it
 * picks one ad not yet shown today and queues its image load on the UI thread. If the list is
 * empty or every ad was shown today, it only stamps the ad check time. The show time is stamped
 * later, when the dialog appears.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.TimeUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$1 implements INetResponse {
    final NewDesktopActivity activity;

    NewDesktopActivity$1(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        new StringBuilder("getLiveAdListResponse: ").append(jsonObject.toJsonString());
        if (Methods.noError(iNetRequest, jsonObject)) {
            // A reply that arrives after the activity stops being resumed is dropped without
            // stamping the check time.
            if (!this.activity.isResumedFlag) {
                return;
            }
            int num = (int) jsonObject.getNum("liveAdListSize");
            JsonArray jsonArray = jsonObject.getJsonArray("liveAdInfoList");
            // Both the declared size and the array must be non-empty, so liveAdListSize 0 with a
            // filled array still counts as no ads.
            if (num <= 0 || jsonArray == null || jsonArray.size() <= 0) {
                SettingManager.getInstance().setLiveAdCheckTime(System.currentTimeMillis());
                return;
            }
            // Show the first ad whose last show time is not on the current day
            boolean z = false;
            for (int i = 0; i < jsonArray.size() && !z; i++) {
                JsonObject jsonObject2 = (JsonObject) jsonArray.get(i);
                if (jsonObject2 != null && jsonObject2.containsKey("id")) {
                    // Entries without an id are skipped. An ad last shown yesterday passes; one
                    // already shown earlier today does not.
                    if (!TimeUtils.isSameDay(SettingManager.getInstance().getLiveAdShowTime("" + jsonObject2.getNum("id")), System.currentTimeMillis())) {
                        z = true;
                        this.activity.runOnUiThread(new NewDesktopActivity$1$1(this, jsonObject2));
                    }
                }
            }
            if (z) {
                return;
            }
            SettingManager.getInstance().setLiveAdCheckTime(System.currentTimeMillis());
        }
    }
}
