/*
 * Location listener for the preview screen. A fix is stored on the activity as coordinates scaled
 * by one million, and then the live room is started. A failure sets publish state 2.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;

class LivePreRoomActivity$22 implements BDMapLocationImpl.LocateStatusListener {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$22(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public final void onLocateSuccess(double latitude, double longitude) {
        // For example, 12.5 becomes 12500000. The cast truncates toward zero, so -0.0000015 scales
        // to -1.5 and is stored as -1.
        this.activity.latitudeSentinel = (long) (latitude * 1000000.0d);
        this.activity.longitudeSentinel = (long) (longitude * 1000000.0d);
        StringBuilder stringBuilder = new StringBuilder("\u89c6\u9891\u76f4\u64ad\u9884\u76f4\u64ad\u9875 = ");
        stringBuilder.append(this.activity.latitudeSentinel).append(" mLonGps = ").append(this.activity.longitudeSentinel);
        // The room is started only after both coordinates are stored, so it sees the new fix.
        this.activity.startLiveRoom(true);
    }

    @Override
    public final void onLocateStart() {
    }

    @Override
    public final void onLocateFinish() {
    }

    @Override
    public final void onLocateFailed(String message) {
        this.activity.setPublishState(2);
    }
}
