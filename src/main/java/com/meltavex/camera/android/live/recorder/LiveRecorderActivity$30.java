/*
 * Handles the room state reply. A successful reply with a nonzero room_state shows a toast, asks
 * the activity to refresh its panel and goes back to the desktop activity. A session error also
 * goes back to the desktop; other errors and a zero state leave this activity open.
 */
package com.meltavex.camera.android.live.recorder;

import android.content.Intent;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveRecorderActivity$30 implements INetResponse {
    private LiveRecorderActivity device;

    LiveRecorderActivity$30(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        Methods.logInfo("LiveRoomState", jsonValue.toString());
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            // Only 0 keeps the activity open; any other value, for example 1, ends it.
            if (jsonObject.getNum("room_state") != 0) {
                Methods.showToast("\u672c\u6b21\u76f4\u64ad\u5df2\u7ecf\u7ed3\u675f~", true);
                this.device.postPanelRefresh();
                Intent intent = new Intent(this.device, NewDesktopActivity.class);
                this.device.startActivity(intent);
                // startActivity comes first, so the desktop is launched before this activity
                // finishes and leaves the back stack.
                this.device.finish();
            }
        } else if (Methods.isSessionError(jsonObject)) {
            Intent intent = new Intent(this.device, NewDesktopActivity.class);
            this.device.startActivity(intent);
            this.device.finish();
        }
    }
}
