/*
 * Response callback for a game state request. For an error-free JSON object, it stores the
 * all-right count and the mapped state on the owning thread and forwards both to its handler.
 */
package com.meltavex.camera.android.live.guessgame;

import android.os.Message;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveGuessGameThread$1 implements INetResponse {
    /** 该类所属的LiveGuessGameThread */
    private LiveGuessGameThread thread;

    LiveGuessGameThread$1(LiveGuessGameThread liveGuessGameThread) {
        this.thread = liveGuessGameThread;
    }

    @Override
    public void response(INetRequest req, JsonValue jsonData) {
        JsonObject json = (JsonObject) jsonData;
        if (LiveMethods.noError(req, json, false)) {
            if (json != null) {
                int i = (int) json.getNum("gameState");
                this.thread.allRightCount = (int) json.getNum("allRight");
                this.thread.gameState = LiveGuessGameStateUtils.fromCode(i);
                Message msg = this.thread.mHandler.obtainMessage();
                msg.obj = this.thread.gameState;
                // The all-right count travels in what, not as a message type, and the state
                // travels in obj, so the handler must read them that way. Nothing is sent when
                // noError fails or the body is null.
                msg.what = this.thread.allRightCount;
                this.thread.mHandler.sendMessage(msg);
            }
        }
    }
}
