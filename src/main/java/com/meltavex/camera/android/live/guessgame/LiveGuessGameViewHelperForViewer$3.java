/*
 * Handles the game-state reply for a viewer. It copies the state code, game id, ticket value and
 * countdown into the viewer, passes the id to the game thread and the room heartbeat when they
 * exist, and then posts the layout step to the UI thread. A failed request shows a toast; a null
 * body on success does nothing.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveGuessGameViewHelperForViewer$3 implements INetResponse {
    final LiveGuessGameViewHelperForViewer viewer;
    
    LiveGuessGameViewHelperForViewer$3(LiveGuessGameViewHelperForViewer roomGameViewHelper) {
        viewer = roomGameViewHelper;
    }

    @Override
    public void response(INetRequest iNetRequest, final JsonValue jsonValue) {
        final JsonObject object = (JsonObject)jsonValue;
        if (LiveMethods.noError(iNetRequest, object)) {
            if (object != null) {
                viewer.gameState = LiveGuessGameStateUtils.fromCode((int)object.getNum("gameState"));
                // A missing gameId defaults to 0, which the UI step treats as no game. The id is
                // handed to the thread and the heartbeat only when they exist.
                viewer.liveId = object.getNum("gameId", 0L);
                if (viewer.gameThread != null) {
                    viewer.gameThread.setGameId(viewer.liveId);
                }
                if (viewer.roomFragment.heartBeat != null) {
                    viewer.roomFragment.heartBeat.setRoomId(viewer.liveId);
                }
                // ticket and countDown are narrowed to int; the UI step is posted only after all
                // four fields are set, so it reads one consistent reply.
                viewer.joinState = (int)object.getNum("ticket");
                viewer.elapsedSeconds = (int)object.getNum("countDown");
                ((Activity) viewer.mContext).runOnUiThread(new LiveGuessGameViewHelperForViewer$3$1(this));
            }
        } else {
            Methods.showToast("获取游戏状态失败", true);
        }
    }
}
