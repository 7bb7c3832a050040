/*
 * Handles the reply to requestGagStatus, which asks GagService whether the shown user is muted. It
 * records the answer on the audience model and then posts the player options list, whose block or
 * unblock entry depends on gagStatus.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveVideoPersonalInfoDialog$17 implements INetResponse {
    private LiveVideoPersonalInfoDialog dialog;
    private LiveRoomAudienceModel model;

    LiveVideoPersonalInfoDialog$17(LiveVideoPersonalInfoDialog dialog, LiveRoomAudienceModel model) {
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject jsonObject = (JsonObject) response;
        if (LiveMethods.noError(request, jsonObject)) {
            long result = jsonObject.getNum("result");
            // Only 0 and 1 are accepted: a server 1 is stored as gagStatus 2 and 0 as 0, so result
            // 1 makes showPlayerOptions offer unblock. Any other result shows no menu.
            if (result == 0 || result == 1) {
                this.model.gagStatus = result == 1 ? 2 : 0;
                LiveVideoPersonalInfoDialog.postPlayerOptionsFor(dialog);
            }
        } else {
            // On an error reply the menu still opens, using whatever gagStatus the model already
            // held.
            LiveVideoPersonalInfoDialog.postPlayerOptionsFor(dialog);
        }

    }
}
