/*
 * Switches the ranking panel to page 1 on click. It logs the tap, shows mListView and hides the
 * other two views, and sets rankPageIndex to 1. It then clears stale rows if the rank type
 * changed, reloads from the first page, selects the tab and scrolls to the top.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class BaseLiveRoomFragment$32 implements View.OnClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$32(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        OpLog.create("Bq").setAction("Ac").setDetail("Aa").submit();
        this.fragment.extraListView.setVisibility(View.GONE);
        this.fragment.mListView.setVisibility(View.VISIBLE);
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.rankPageIndex = 1;
        // Rows are cleared only when the type actually changes. Coming from rankType 2, the list
        // is emptied; tapping while already on 1 keeps the rows until the reload replaces them.
        if (this.fragment.rankType != this.fragment.rankPageIndex) {
            this.fragment.rankType = this.fragment.rankPageIndex;
            this.fragment.giftRankingList.clear();
            this.fragment.giftRankingAdapter.replaceItems(this.fragment.giftRankingList);
            this.fragment.giftRankingAdapter.notifyDataSetChanged();
        }
        // Paging is reset to page 0 with isRefreshing set before loadGiftRanking is called.
        this.fragment.isRefreshing = true;
        this.fragment.pageIndex = 0;
        this.fragment.loadGiftRanking(false);
        this.fragment.selectRankTab(this.fragment.rankPageIndex, this.fragment.month);
        this.fragment.mListView.setSelection(0);
    }
}
