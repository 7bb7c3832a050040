/*
 * Logs the tap and hides mListView and emptyView. It sets rankPageIndex to 2 and empties the
 * shared ranking list if the rank type changed. It then loads guardian data through a
 * GuardianListUtil that is created on first use and kept on the fragment. Unlike page 1, this
 * handler does not call loadGiftRanking.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.profile.guard.GuardianListUtil;
import com.meltavex.camera.android.statisticsLog.OpLog;

/**
 * Switches the ranking panel to page 2, shown in extraListView, and reloads it.
 */
class BaseLiveRoomFragment$33 implements View.OnClickListener {
    BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$33(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        OpLog.create("Bq").setAction("Ac").setDetail("Ac").submit();
        this.fragment.extraListView.setVisibility(View.VISIBLE);
        this.fragment.mListView.setVisibility(View.GONE);
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.rankPageIndex = 2;
        if (this.fragment.rankType != this.fragment.rankPageIndex) {
            this.fragment.rankType = this.fragment.rankPageIndex;
            this.fragment.giftRankingList.clear();
            this.fragment.giftRankingAdapter.replaceItems(this.fragment.giftRankingList);
            this.fragment.giftRankingAdapter.notifyDataSetChanged();
        }
        this.fragment.isRefreshing = true;
        this.fragment.pageIndex = 0;
        // The GuardianListUtil is created once and reused on later taps, because the fragment
        // keeps the instance.
        if (this.fragment.guardianListUtil == null) {
            this.fragment.guardianListUtil = new GuardianListUtil(2, this.fragment.layoutInflater, this.fragment.extraListView, this.fragment.getHostActivity());
        }
        // The user id is set to the room's playerId on every tap before initData, so a reused
        // instance is repointed to the current room.
        this.fragment.guardianListUtil.setUserId(this.fragment.roomInfo.playerId);
        this.fragment.guardianListUtil.initData();
        this.fragment.selectRankTab(this.fragment.rankPageIndex, this.fragment.month);
    }
}
