/*
 * Click listener for ranking page 1. It logs the tap, shows the list view and hides the scroll
 * view and the empty image, then resets and reloads the ranking for that page.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveRecorderActivity$19 implements View.OnClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$19(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Bq").setAction("Ac").setTarget("Aa").submit();
        this.device.scrollListView.setVisibility(View.GONE);
        this.device.mListView.setVisibility(View.VISIBLE);
        this.device.emptyImage.setVisibility(View.GONE);
        LiveRecorderActivity.access$7400(this.device, true);
        // This is ranking page 1. rankList is cleared only when the page changes, so tapping the
        // page already shown keeps its rows while the reload runs.
        this.device.pageNumber = 1;
        if (this.device.audiencePage != this.device.pageNumber) {
            this.device.audiencePage = this.device.pageNumber;
            this.device.rankList.clear();
            this.device.giftRankingAdapter.replaceItems(this.device.rankList);
            this.device.giftRankingAdapter.notifyDataSetChanged();
        }
        this.device.isLoading = true;
        LiveRecorderActivity.access$5100(this.device, 0);
        LiveRecorderActivity.access$6500(this.device, false);
        // The page number and the activity's month are both passed to access$5800.
        LiveRecorderActivity.access$5800(this.device, this.device.pageNumber, this.device.month);
        // Selecting row 0 brings the list back to its top for the new page.
        this.device.mListView.setSelection(0);
    }
}
