/*
 * Click listener for ranking page 2. Unlike pages 0 and 1, it shows the scroll view and fills it
 * through a guardian list helper rather than the list view, and it skips the access$6500 call and
 * the scroll to the top.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.camera.android.profile.guard.GuardianListUtil;
import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveRecorderActivity$20 implements View.OnClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$20(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Bq").setAction("Ac").setTarget("Ac").submit();
        this.device.scrollListView.setVisibility(View.VISIBLE);
        this.device.mListView.setVisibility(View.GONE);
        this.device.emptyImage.setVisibility(View.GONE);
        LiveRecorderActivity.access$7400(this.device, true);
        this.device.pageNumber = 2;
        // audiencePage records which page the rows belong to; moving here from another page clears
        // rankList and empties the adapter.
        if (this.device.audiencePage != this.device.pageNumber) {
            this.device.audiencePage = this.device.pageNumber;
            this.device.rankList.clear();
            this.device.giftRankingAdapter.replaceItems(this.device.rankList);
            this.device.giftRankingAdapter.notifyDataSetChanged();
        }
        this.device.isLoading = true;
        LiveRecorderActivity.access$5100(this.device, 0);
        // The helper is built only on the first visit to this page, with page number 2, a layout
        // inflater from the "layout_inflater" system service, and the scroll view; later visits
        // reuse it.
        if (this.device.guardianUtil == null) {
            this.device.guardianUtil = new GuardianListUtil(2, (LayoutInflater) this.device.getSystemService("layout_inflater"), this.device.scrollListView, this.device);
        }
        // The user id is set again on every visit before initData, so the helper loads data for
        // the current room's player.
        this.device.guardianUtil.setUserId(this.device.roomInfo.playerId);
        this.device.guardianUtil.initData();
        LiveRecorderActivity.access$5800(this.device, this.device.pageNumber, this.device.month);
    }
}
