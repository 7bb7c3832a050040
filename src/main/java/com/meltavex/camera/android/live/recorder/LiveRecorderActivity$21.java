/*
 * Click listener for ranking page 0. It follows the page 1 handler step for step, differing only
 * in the page number and the log target.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveRecorderActivity$21 implements View.OnClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$21(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Bq").setAction("Ac").setTarget("Ab").submit();
        this.device.scrollListView.setVisibility(View.GONE);
        this.device.mListView.setVisibility(View.VISIBLE);
        this.device.emptyImage.setVisibility(View.GONE);
        LiveRecorderActivity.access$7400(this.device, true);
        // If the list held another page, for example page 1 with audiencePage 1, the comparison
        // with 0 fails the equality, so the old rows are cleared before the load.
        this.device.pageNumber = 0;
        if (this.device.audiencePage != this.device.pageNumber) {
            this.device.audiencePage = this.device.pageNumber;
            this.device.rankList.clear();
            this.device.giftRankingAdapter.replaceItems(this.device.rankList);
            this.device.giftRankingAdapter.notifyDataSetChanged();
        }
        this.device.isLoading = true;
        LiveRecorderActivity.access$5100(this.device, 0);
        // Like the page 1 handler, the reload runs access$5100 with 0, access$6500 with false, and
        // then access$5800 with page and month.
        LiveRecorderActivity.access$6500(this.device, false);
        LiveRecorderActivity.access$5800(this.device, this.device.pageNumber, this.device.month);
        // Selecting row 0 returns the list to its top.
        this.device.mListView.setSelection(0);
    }
}
