/*
 * Handles the network reply that checks whether the current user is among the game's joiners. The
 * reply is parsed into joiner records alongside the viewer's existing list, and if any record's
 * user id matches the logged-in user the viewer is flagged as a joiner and a UI-thread task
 * redispatches the game state. A failed request, a null body, an empty or null result, or no match
 * leaves the viewer unchanged and shows nothing.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;

class LiveGuessGameViewHelperForViewer$18 implements INetResponse {
    final LiveGuessGameViewHelperForViewer viewer;
    
    LiveGuessGameViewHelperForViewer$18(LiveGuessGameViewHelperForViewer roomGameViewHelper) {
        viewer = roomGameViewHelper;
    }

    @Override
    public void response(INetRequest iNetRequest, final JsonValue jsonValue) {
        final JsonObject object = (JsonObject)jsonValue;
        if (LiveMethods.noError(iNetRequest, object)) {
            if (object != null) {
                ArrayList<LiveGuessGameJoinerInfo> joinerInfos = LiveGuessGameJoinerInfo.parseJoiners(viewer.joinerList, object, true, true);
                if (joinerInfos != null && joinerInfos.size() > 0) {
                    Iterator<LiveGuessGameJoinerInfo> iterator = joinerInfos.iterator();
                    while (iterator.hasNext()) {
                        // The scan returns at the first match, so the state dispatch is posted at
                        // most once per reply.
                        if (iterator.next().userId == Variables.user_id) {
                            viewer.isJoiner = true;
                            ((Activity) viewer.mContext).runOnUiThread(new LiveGuessGameViewHelperForViewer$18$1(this));
                            new StringBuilder("isGameJoiner is valued by:").append(viewer.isJoiner).append("in initIsGameJoiner method");
                            return;
                        }
                    }
                }
            }
        }
    }
}
