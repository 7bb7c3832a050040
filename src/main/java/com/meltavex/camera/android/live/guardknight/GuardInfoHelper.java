/*
 * Requests guard-relation data for one audience member in a live room and writes the result onto
 * the shared LiveRoomAudienceModel. Only the remaining time is stored, and a guarded flag is
 * derived from it. The model is updated later, inside the network callback, not when loadGuardInfo
 * returns.
 */
package com.meltavex.camera.android.live.guardknight;

import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.utils.json.JsonObject;

public class GuardInfoHelper {
    static final String TAG = GuardInfoHelper.class.getSimpleName();

    /**
     * Returns right away. Callers must read model.guarded and guardDiffTime only after the
     * response has arrived. Before that, the fields keep their earlier values.
     */
    public static void loadGuardInfo(final LiveRoomAudienceModel model, LiveRoomInfo info) {
        // 守护信息拉取
        INetResponseWrapperForLive listener = new INetResponseWrapperForLive() {
            @Override
            public final void onSuccess(JsonObject jsonObject) {
                // A null response leaves both guardDiffTime and guarded unchanged.
                if (jsonObject != null) {
                    // The values returned by these reads are discarded.
                    jsonObject.toJsonString();
                    // only the remaining time of the guard relation is kept on the model
                    jsonObject.getNum("guardId");
                    jsonObject.getNum("wardId");
                    jsonObject.getString("guardName");
                    jsonObject.getString("wardName");
                    jsonObject.getString("guardHeadUrl");
                    jsonObject.getString("wardHeadUrl");
                    jsonObject.getNum("startTime");
                    jsonObject.getNum("endTime");
                    model.guardDiffTime = jsonObject.getNum("diffTime");
                    jsonObject.getString("guardLogo");
                    jsonObject.getNum("weekStar");
                    jsonObject.getNum("totalStar");
                    // Only a positive remaining time marks the member as guarded. A diffTime of 0
                    // or below gives guarded = false.
                    if (model.guardDiffTime > 0L) {
                        model.guarded = true;
                    } else {
                        model.guarded = false;
                    }
                }
            }
        };
        // 开关控制
        if (SettingManager.getInstance().isUserFlag2Set()) {
            GuardKnightRequestService.requestGuardInfo(info.playerId, model.userId, false, listener);
        }
    }
}
