/*
 * Handles the server reply to a join or withdraw request in the viewer's guess game. A successful
 * reply with a body passes its numeric "result" to a runnable on the UI thread. A failed reply
 * shows an error toast, and the toast is chosen by mode.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveGuessGameViewHelperForViewer$5 implements INetResponse {
    final LiveGuessGameViewHelperForViewer viewer;
    /**
     * Zero marks a join request. Any other value marks a withdrawal, which also closes
     * confirmDialog when the request fails.
     */
    final int mode;

    LiveGuessGameViewHelperForViewer$5(LiveGuessGameViewHelperForViewer liveGuessGameViewHelperForViewer, int i) {
        this.viewer = liveGuessGameViewHelperForViewer;
        this.mode = i;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            if (jsonObject != null) {
                // The number is cast to int, so a fractional value is truncated before the UI step
                // receives it.
                final int outState = (int) jsonObject.getNum("result");
                ((Activity) this.viewer.mContext).runOnUiThread(new LiveGuessGameViewHelperForViewer$5$1(this, outState));
            }
        } else if (this.mode == 0) {
            Methods.showToast("参赛报名失败", true);
        } else {
            Methods.showToast("退赛失败", true);
            this.viewer.confirmDialog.dismiss();
        }
    }
}
