/*
 * Handles each reply to an online-status request sent through ServiceProvider.setPush. It reads
 * the switch's current state first. If the server reports result 1, that state is saved as the
 * shield-watch setting; in every other case a runnable is posted to the UI thread to flip the
 * switch back. Replies that are not JSON objects are ignored, so the switch stays where the user
 * put it.
 */
package com.meltavex.camera.android.setting;

import android.app.Activity;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 在线状态设置协议
 *
 */
class NewsSettingFragment$1 implements INetResponse {
    final NewsSettingFragment fragment;
       NewsSettingFragment$1(NewsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest req, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            // This is read when the reply arrives, not when the request was sent; the save and the
            // revert both use this value.
            final boolean open = fragment.onlineStatusSwitch.isOpen();
            JsonObject responseObject = (JsonObject) jsonValue;
            if (Methods.noError(req, responseObject)) {
                long result = responseObject.getNum("result");
                // result为1,设置成功
                if (result == 1) {
                    SettingManager.getInstance().setShieldWatch(open);
                } else {
                    Activity hostActivity = fragment.activity;
                    hostActivity.runOnUiThread(new NewsSettingFragment$1$1(this, open));
                }
            } else {
                Activity hostActivity = fragment.activity;
                hostActivity.runOnUiThread(new NewsSettingFragment$1$2(this, open));
            }
        }
    
    }
}
