/*
 * Network callback for the photo upload reminder: it writes reminder settings to SettingManager
 * and then broadcasts the position on the show_photo_upload_remind_mengceng action. The position
 * value decides which settings are written, and photo_count is written for every position.
 */
package com.meltavex.camera.android.news;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class DelayRequestHelper$4 implements INetResponse {
    @Override
    public final void response(INetRequest iNetRequest, final JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            if (Methods.noError(iNetRequest, (JsonObject)jsonValue)) {
                final int num = (int)((JsonObject)jsonValue).getNum("position");
                final int num2 = (int)((JsonObject)jsonValue).getNum("photo_count");
                // Position 0 saves the click and no-click values; any other position, for example
                // 1 or -1, saves period_time instead and leaves the click pair unwritten.
                if (num == 0) {
                    final int num3 = (int)((JsonObject)jsonValue).getNum("photo_upload_remind_click");
                    final int num4 = (int)((JsonObject)jsonValue).getNum("photo_upload_remind_noclick");
                    SettingManager.getInstance().setPhotoUploadRemindClick(num3);
                    SettingManager.getInstance().setPhotoUploadRemindNoClick(num4);
                }
                else {
                    final int num5 = (int)((JsonObject)jsonValue).getNum("period_time");
                    SettingManager.getInstance().setPhotoUploadRemindPeriodTime(num5);
                }
                SettingManager.getInstance().setPhotoUploadRemindPhotoCount(num2);
                // The setters are called before sending, so a receiver of show_remind_position
                // that reads SettingManager gets this response's values.
                final Intent intent = new Intent();
                intent.putExtra("show_remind_position", num);
                intent.setAction("show_photo_upload_remind_mengceng");
                RenrenApplication.getContext().sendBroadcast(intent);
            }
        }
    }
}
