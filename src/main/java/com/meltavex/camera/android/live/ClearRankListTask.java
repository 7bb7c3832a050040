/*
 * UI-thread task that GiftRankResponse posts when the first refresh of page 1 comes back empty. It
 * switches to page 0, clears the old list if the rank type changes, and reloads.
 */
package com.meltavex.camera.android.live;

class ClearRankListTask implements Runnable {

    private GiftRankResponse owner;

    ClearRankListTask(GiftRankResponse owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 更新 rankType
        owner.fragment.rankPageIndex = 0;
        // rankPageIndex is now 0, so the list is cleared only when rankType was not already 0. For
        // example, rankType 1 becomes 0 and the stale entries are dropped.
        if (owner.fragment.rankType != owner.fragment.rankPageIndex) {
            owner.fragment.rankType = owner.fragment.rankPageIndex;
            owner.fragment.giftRankingList.clear();
            owner.fragment.giftRankingAdapter.replaceItems(owner.fragment.giftRankingList);
            owner.fragment.giftRankingAdapter.notifyDataSetChanged();
        }
        // 刷新列表
        owner.fragment.isRefreshing = true;
        owner.fragment.selectRankTab(0, owner.fragment.month);
        // isRefreshing, set above, makes GiftRankResponse handle this reply as a refresh,
        // including its empty-first-page check.
        owner.fragment.loadGiftRanking(false);
    }

}
