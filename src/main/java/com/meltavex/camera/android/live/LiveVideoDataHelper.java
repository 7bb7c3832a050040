/*
 * Pairs a LiveRoomInfo with a LiveRoomAudienceModel. The public constructor leaves both fields
 * null, while the private two-argument constructor fills them through private setters.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

public class LiveVideoDataHelper {
    private String TAG = LiveVideoDataHelper.class.getSimpleName();

    private LiveRoomAudienceModel audienceModel;
    private LiveRoomInfo liveRoomInfo;

    public LiveVideoDataHelper() {
    }

    private LiveVideoDataHelper(LiveRoomInfo liveRoomInfo,LiveRoomAudienceModel audienceModel) {
        this.setAudienceModel(audienceModel);
        this.setRoomInfo(liveRoomInfo);
    }

    private void setRoomInfo(LiveRoomInfo liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    private void setAudienceModel(LiveRoomAudienceModel audienceModel) {
        this.audienceModel = audienceModel;
    }
}
