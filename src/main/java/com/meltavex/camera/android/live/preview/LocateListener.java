/*
 * Reacts to location lookups for the live preview: a failure passes state 2 to the activity's
 * setPublishState, and a success stores both coordinates as scaled longs and then calls
 * startLiveRoom.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;

class LocateListener implements BDMapLocationImpl.LocateStatusListener {
    private LivePreRoomActivity activity;

    LocateListener(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override // com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl.LocateStatusListener
    public final void onLocateStart() {
    }

    @Override // com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl.LocateStatusListener
    public final void onLocateFinish() {
    }

    @Override // com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl.LocateStatusListener
    public final void onLocateFailed(String error) {
        this.activity.setPublishState(2);
    }

    @Override // com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl.LocateStatusListener
    public final void onLocateSuccess(double angle, double distance) {
        // Each value is multiplied by 1,000,000 and truncated toward zero by the long cast, so 1.5
        // becomes 1500000 and 0.0000004 becomes 0; angle goes to longitudeSentinel and distance to
        // latitudeSentinel.
        this.activity.longitudeSentinel = (long) (angle * 1000000.0d);
        this.activity.latitudeSentinel = (long) (1000000.0d * distance);
        StringBuilder sb = new StringBuilder("视频直播预直播页 = ");
        sb.append(this.activity.longitudeSentinel);
        sb.append(" mLonGps = ");
        sb.append(this.activity.latitudeSentinel);
        LivePreRoomActivity livePreRoomActivity = this.activity;
        // startLiveRoom receives whether the activity's locationHelper reports a successful
        // locate.
        livePreRoomActivity.startLiveRoom(this.activity.locationHelper.getLocateSucceeded());
    }
}
