/*
 * Callback the popup invokes with the new filter type, only when a tap changes the selection.
 */
package com.meltavex.camera.android.live.recorder;

public interface LiveRecorderFilterSelectPW$OnLiveFilterSelectListener {
    void onLiveFilterSelected(LiveRecorderFilterType liveRecorderFilterType);
}
