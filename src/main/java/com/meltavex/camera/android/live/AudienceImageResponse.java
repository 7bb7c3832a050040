/*
 * Network callback that, on success, copies the response's img_large string into the given
 * audience model's largeHeadUrl field, so later readers of that model see the large head image
 * URL.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class AudienceImageResponse extends INetResponseWrapper {
    private LiveRecorderActivity owner;
    private LiveRoomAudienceModel audienceModel;

    AudienceImageResponse(LiveRecorderActivity liveRecorderActivity, LiveRoomAudienceModel liveRoomAudienceModel) {
        this.audienceModel = liveRoomAudienceModel;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        this.audienceModel.largeHeadUrl = jsonObject.getString("img_large");
    }
}
