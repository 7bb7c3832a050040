/*
 * Network callback for the game-center news count: it reads News_message, saves it to
 * SettingManager when it is positive or exactly -1 or -2, and flags the count as changed when it
 * differs from the stored one. Once Methods.noError accepts the response, it broadcasts the count
 * on the update_message_count action with message type 4, whether or not the count was saved.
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

final class DelayRequestHelper$2 implements INetResponse {
    @Override
    public final void response(INetRequest iNetRequest, final JsonValue jsonValue) {
        if (Methods.noError(iNetRequest, (JsonObject)jsonValue)) {
            final int num = (int)((JsonObject)jsonValue).getNum("News_message");
            new StringBuilder("new_count = ").append(((JsonObject)jsonValue).toJsonString());
            new StringBuilder("getGameCenterNewsCount new_count = ").append(num);
            // Zero and negatives other than -1 and -2 are not saved; for example, 0 leaves the
            // stored count as it was but is still broadcast below.
            if (num > 0 || num == -1 || num == -2) {
                new StringBuilder("getGameCenterNewsCount getGameCenterNewsCount = ")
                        .append(SettingManager.getInstance().getGameCenterNewsCount());
                // The comparison must run before the save so that it sees the previous count; the
                // changed flag is only ever set to true here.
                if (num != SettingManager.getInstance().getGameCenterNewsCount()) {
                    SettingManager.getInstance().setGameCenterNewsCountChanged(true);
                }
                SettingManager.getInstance().setGameCenterNewsCount(num);
            }
            final Intent intent = new Intent();
            intent.putExtra("gamenewscount", num);
            intent.putExtra("extra_int_update_message_type", 4);
            intent.setAction("com.meltavex.camera.android.update_message_count");
            RenrenApplication.getContext().sendBroadcast(intent);
        }
    }
}
