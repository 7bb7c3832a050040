/*
 * Handles the token-balance reply that comes before joining a game. It reads tokensAmount from the
 * nested TokensAccountResponse object into pendingCount, then runs the dialog chooser on the UI
 * thread. A reply that fails the error check shows nothing at all.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveGuessGameViewHelperForViewer$8 implements INetResponse {
    final LiveGuessGameViewHelperForViewer viewer;

    LiveGuessGameViewHelperForViewer$8(LiveGuessGameViewHelperForViewer liveGuessGameViewHelperForViewer) {
        this.viewer = liveGuessGameViewHelperForViewer;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            String string;
            JsonObject jsonObject2 = jsonObject.getJsonObject("TokensAccountResponse");
            if (jsonObject2 != null) {
                string = jsonObject2.getString("tokensAmount");
            } else {
                // A missing account object counts as a balance of zero. That leads to the recharge
                // prompt unless the cost is zero or below.
                string = "0";
            }
            if (string != null) {
                // The amount arrives as a string and is parsed as a double, then truncated, so
                // "12.9" becomes 12. A null string leaves the previous pendingCount in place.
                this.viewer.pendingCount = (int) Double.parseDouble(string);
            }
            ((Activity) this.viewer.mContext).runOnUiThread(new LiveGuessGameViewHelperForViewer$8$1(this));
        }
    }
}
