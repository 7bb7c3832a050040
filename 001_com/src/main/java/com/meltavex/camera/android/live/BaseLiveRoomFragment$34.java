package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

/**
 * Click handler that switches the rank list to type 0, reloads it and scrolls back to the top.
 */
final class BaseLiveRoomFragment$34 implements View.OnClickListener {
    BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$34(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onClick(View view) {
    	OpLog.create("Bq").setAction("Ac").withExtra("Ab").submit();
        this.fragment.emptyLayout.setVisibility(8);
        this.fragment.mListView.setVisibility(0);
        this.fragment.errorLayout.setVisibility(8);
        BaseLiveRoomFragment.setListShown(this.fragment, true);
        this.fragment.rankType = 0;
        // The list is cleared only when the rank type actually changes, so rows of another type
        // never stay on screen during the reload.
        if (this.fragment.lastRankType != this.fragment.rankType) {
            this.fragment.lastRankType = this.fragment.rankType;
            this.fragment.giftRankingList.clear();
            this.fragment.giftRankingAdapter.setDataList(this.fragment.giftRankingList);
            this.fragment.giftRankingAdapter.notifyDataSetChanged();
        }
        // The refresh flag is set and load-more turned off before loadRankData is called, so both
        // are in place when it runs.
        this.fragment.isRefreshing = true;
        BaseLiveRoomFragment.setRankTabIndex(this.fragment, 0);
        BaseLiveRoomFragment.setLoadMoreEnabled(this.fragment, false);
        BaseLiveRoomFragment.loadRankData(this.fragment, this.fragment.rankType, this.fragment.month);
        this.fragment.mListView.setSelection(0);
    }
}
