/*
 * Handles the server reply to gagUser, the request that mutes the shown user in the room. It
 * reports the outcome with a toast and, on success, stores the result on the audience model so the
 * admin menus show the already-muted label.
 */
package com.meltavex.camera.android.live.view;

import android.text.TextUtils;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveVideoPersonalInfoDialog$27 implements INetResponse {
    private LiveVideoPersonalInfoDialog dialog;
    private LiveRoomAudienceModel model;

    LiveVideoPersonalInfoDialog$27(LiveVideoPersonalInfoDialog dialog, LiveRoomAudienceModel model) {
        this.model = model;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject jsonObject = (JsonObject) response;
        if (LiveMethods.noError(request, jsonObject)) {
            long result = jsonObject.getNum("result");
            // Only a result of 1 counts as success, and it is stored as gagStatus 1, which
            // showAdminOptions and showGagMenu read as muted; any other result shows the retry
            // toast.
            if (result == 1) {
                Methods.showToast("禁言成功", false);
                this.model.gagStatus = (int) result;
                return;
            }
            Methods.showToast("禁言失败，请重试", false);
            return;
        }
        // On an error reply the server's error_msg is shown when present, otherwise the generic
        // retry text.
        String error = jsonObject.getString("error_msg");
        if (TextUtils.isEmpty(error)) {
            Methods.showToast("禁言失败，请重试", false);
        } else {
            Methods.showToast(error, false);
        }
    }
}
