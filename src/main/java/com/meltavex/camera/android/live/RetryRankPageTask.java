/*
 * UI-thread task that GiftRankResponse posts when the first refresh of page 1 fails with error
 * 1306. Its steps match ClearRankListTask: switch to page 0, clear the list if the rank type
 * changes, and reload.
 */
package com.meltavex.camera.android.live;

class RetryRankPageTask implements Runnable {

    private GiftRankResponse owner;

    RetryRankPageTask(GiftRankResponse owner) {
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
        // isRefreshing, set above, makes GiftRankResponse handle the retried reply as a refresh.
        owner.fragment.loadGiftRanking(false);
    }

}
