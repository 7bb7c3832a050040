/*
 * Receives the reply to a request for the round's correct answer. A good reply with a body sends
 * its "result" string to the reveal runnable on the UI thread. A good reply without a body only
 * empties pendingAnswer. A failed reply shows an error toast and runs the cleanup runnable.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveGuessGameViewHelperForViewer$7 implements INetResponse {
    final LiveGuessGameViewHelperForViewer viewer;

    LiveGuessGameViewHelperForViewer$7(LiveGuessGameViewHelperForViewer liveGuessGameViewHelperForViewer) {
        this.viewer = liveGuessGameViewHelperForViewer;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            if (jsonObject == null) {
                this.viewer.pendingAnswer = "";
            } else {
                ((Activity) this.viewer.mContext).runOnUiThread(new LiveGuessGameViewHelperForViewer$7$1(this, jsonObject.getString("result")));
            }
            return;
        }
        // The toast is shown before switching to the UI thread, on whichever thread delivers the
        // reply.
        Methods.showToast("获取正确答案失败", true);
        ((Activity) this.viewer.mContext).runOnUiThread(new LiveGuessGameViewHelperForViewer$7$2(this));
    }
}
