/*
 * Handles a tap on the first ranking tab: it logs the tap, shows the main ranking list instead of
 * the extra list and empty view, reloads the gift ranking for rank type 0 and scrolls to the top.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

final class BaseLiveRoomFragment$34 implements View.OnClickListener {
    BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$34(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onClick(View view) {
    	OpLog.create("Bq").setAction("Ac").withExtra("Ab").submit();
        this.fragment.extraListView.setVisibility(View.GONE);
        this.fragment.mListView.setVisibility(View.VISIBLE);
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.rankPageIndex = 0;
        // rankPageIndex is set to 0 first and then used as the new rankType, so old rows are
        // cleared and the adapter refreshed only when the type changes; tapping the tab that is
        // already active keeps the shown rows.
        if (this.fragment.rankType != this.fragment.rankPageIndex) {
            this.fragment.rankType = this.fragment.rankPageIndex;
            this.fragment.giftRankingList.clear();
            this.fragment.giftRankingAdapter.replaceItems(this.fragment.giftRankingList);
            this.fragment.giftRankingAdapter.notifyDataSetChanged();
        }
        this.fragment.isRefreshing = true;
        this.fragment.pageIndex = 0;
        this.fragment.loadGiftRanking(false);
        this.fragment.selectRankTab(this.fragment.rankType, this.fragment.month);
        this.fragment.mListView.setSelection(0);
    }
}
