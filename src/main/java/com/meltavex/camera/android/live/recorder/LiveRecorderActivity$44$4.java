/*
 * Runs on the UI thread after the ranking request in LiveRecorderActivity$44 reports an error,
 * ending the list's refresh and load-more states and redrawing the empty view and the current
 * page.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.utils.Methods;

class LiveRecorderActivity$44$4 implements Runnable {
    private LiveRecorderActivity$44 callback;

    LiveRecorderActivity$44$4(LiveRecorderActivity$44 liveRecorderActivity$44) {
        this.callback = liveRecorderActivity$44;
    }

    @Override
    public void run() {
        if (this.callback.activity.isLoading) {
            this.callback.activity.mListView.refreshComplete();
        }
        this.callback.activity.mListView.notifyLoadMoreComplete();
        // The first argument is true only when no network is available.
        this.callback.activity.updateEmptyView(Methods.isNetworkAvailable() ? false : true, this.callback.activity.isLoading);
        this.callback.activity.updateRankingPage(this.callback.activity.pageNumber, this.callback.activity.month);
    }
}
