/*
 * Callback the pager adapter uses to report which recommended live room was tapped.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.live.LiveDataItem;

public interface PlayerStopPushListAdapter$OnRecomLiveRoomClick {
    void onLiveRoomClick(LiveDataItem liveDataItem);
}
