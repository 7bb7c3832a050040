/*
 * Pairs a filter's display name with its filter type as one entry in the popup's table.
 */
package com.meltavex.camera.android.live.recorder;

class LiveRecorderFilterSelectPW$LiveFilter {
    String mName;
    LiveRecorderFilterType mFilterType;

    LiveRecorderFilterSelectPW$LiveFilter(String str, LiveRecorderFilterType liveRecorderFilterType) {
        this.mName = str;
        this.mFilterType = liveRecorderFilterType;
    }
}
