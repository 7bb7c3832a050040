/*
 * Applies the filter picked in the filter-selection popup to the activity's liveRecorder and keeps
 * beautyItem's selected state in step: NONE clears the selection, and any other type sets it.
 */
package com.meltavex.camera.android.live.recorder;

class LiveRecorderActivity$45 implements LiveRecorderFilterSelectPW$OnLiveFilterSelectListener {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$45(LiveRecorderActivity liveRecorderActivity) {
        this.activity = liveRecorderActivity;
    }

    @Override
    public final void onLiveFilterSelected(LiveRecorderFilterType liveRecorderFilterType) {
        // Only NONE is special-cased; every other enum value falls to default.
        switch (liveRecorderFilterType) {
            case NONE:
                this.activity.liveRecorder.setFilterType(LiveRecorderFilterType.NONE);
                this.activity.beautyItem.setSelected(false);
                return;
            default:
                this.activity.liveRecorder.setFilterType(liveRecorderFilterType);
                this.activity.beautyItem.setSelected(true);
                return;
        }
    }
}
