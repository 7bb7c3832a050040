/*
 * Response to getRewardResult issued by payByWay. It moves to the UI thread before handing the
 * request and JSON to RewardMainDialog$12$1, so mContext must be an Activity; payWay is kept for
 * that runnable.
 */
package com.meltavex.camera.android.ui.reward;

import android.app.Activity;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardMainDialog$12 implements INetResponse {
    final RewardMainDialog dialog;
    final int payWay;

    RewardMainDialog$12(RewardMainDialog dialog, int i) {
        this.dialog = dialog;
        this.payWay = i;
    }
    @Override
    public void response(INetRequest arg0, JsonValue arg1) {
        JsonObject data = (JsonObject) arg1;
        ((Activity) dialog.mContext).runOnUiThread(new RewardMainDialog$12$1(this, arg0, data));
    }
}
