/*
 * Pull-down listener for a list in the recorder activity; each gesture sets the activity's shared
 * isLoading flag and then calls its access$ helpers.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.view.ScrollOverListView;

class LiveRecorderActivity$1 implements ScrollOverListView.OnPullDownListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$1(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public final void onRefresh() {
        // Refresh raises isLoading before the helper calls, so they run with the flag already set;
        // the ranking button click runs the same three steps.
        this.device.isLoading = true;
        LiveRecorderActivity.access$5100(this.device, 0);
        LiveRecorderActivity.access$6500(this.device, false);
    }

    @Override
    public final void onLoadMore() {
        // Only the flag differs from onRefresh; both ends make the same access$6500(false)
        // call.
        this.device.isLoading = false;
        LiveRecorderActivity.access$6500(this.device, false);
    }
}
