/*
 * Handles the joiner-list reply. It moves the viewer's joinerUid only upward from maxWordId,
 * stores totalMoney as joinerCount, and replaces the viewer's joiner list with the parsed result.
 * It then posts the strip redraw to the UI thread, which reads the ranking flag held here. A
 * failed request shows a toast.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class LiveGuessGameViewHelperForViewer$4 implements INetResponse {
    final LiveGuessGameViewHelperForViewer viewer;
    private boolean keepFirst;
    private boolean keepSecond;
    /**
     * Read by the UI step to decide whether ranks are reassigned before drawing.
     */
    final boolean resetRanking;

    LiveGuessGameViewHelperForViewer$4(LiveGuessGameViewHelperForViewer roomGameViewHelper, boolean z, boolean z2, boolean z3) {
        viewer = roomGameViewHelper;
        keepFirst = z;
        keepSecond = z2;
        resetRanking = z3;
    }

    @Override
    public void response(INetRequest iNetRequest, final JsonValue jsonValue) {
        final JsonObject object = (JsonObject)jsonValue;
        if (LiveMethods.noError(iNetRequest, object)) {
            if (object != null) {
                // Only a larger maxWordId replaces joinerUid, so an older reply cannot move it
                // back; a stored 40 and a received 35 keeps 40.
                if (object.getNum("maxWordId") > viewer.joinerUid) {
                    viewer.joinerUid = object.getNum("maxWordId");
                }
                viewer.joinerCount = (int)object.getNum("totalMoney");
                // Parsing runs before the clear because it is given the current list; a null
                // result leaves the list empty.
                ArrayList<LiveGuessGameJoinerInfo> joinerInfos = LiveGuessGameJoinerInfo.parseJoiners(viewer.joinerList, object, keepFirst, keepSecond);
                viewer.joinerList.clear();
                if (joinerInfos != null) {
                    viewer.joinerList.addAll(joinerInfos);
                }
                ((Activity) viewer.mContext).runOnUiThread(new LiveGuessGameViewHelperForViewer$4$1(this));
            }
        } else {
            Methods.showToast("获取游戏参与者数据失败", true);
        }
    }
}
