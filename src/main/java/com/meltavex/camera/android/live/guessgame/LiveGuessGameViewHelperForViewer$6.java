/*
 * Receives the server reply to an answer submission and hands the outcome to one of two runnables
 * on the UI thread. A good reply passes its "result" number, truncated to int, to the verdict
 * runnable. Any reply that fails the error check runs the failure runnable instead.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveGuessGameViewHelperForViewer$6 implements INetResponse {
    final LiveGuessGameViewHelperForViewer viewer;

    LiveGuessGameViewHelperForViewer$6(LiveGuessGameViewHelperForViewer liveGuessGameViewHelperForViewer) {
        this.viewer = liveGuessGameViewHelperForViewer;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            // When the error check passes but the body is null, nothing is posted, so the listener
            // is not notified for that submission.
            if (jsonObject != null) {
                ((Activity) this.viewer.mContext).runOnUiThread(new LiveGuessGameViewHelperForViewer$6$1(this, (int) jsonObject.getNum("result")));
            }
            // Returning here ensures the failure runnable runs only for replies that fail the
            // error check.
            return;
        }
        ((Activity) this.viewer.mContext).runOnUiThread(new LiveGuessGameViewHelperForViewer$6$2(this));
    }
}
