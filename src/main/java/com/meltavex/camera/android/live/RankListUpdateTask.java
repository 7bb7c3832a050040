/*
 * Applies a loaded gift ranking to the owner's fragment. It marks the ranking as loaded, ends the
 * progress and pull-refresh indicators, shows at most 50 rows, sets the load-more footer from
 * hasMore, then updates the empty view and the selected tab.
 */
package com.meltavex.camera.android.live;

/**
 * 刷新当前榜单，显示数据
 *
 */
class RankListUpdateTask implements Runnable {

    private GiftRankResponse owner;
    /**
     * Only 1 allows the footer to show; any other value hides it.
     */
    private int hasMore;

    RankListUpdateTask(GiftRankResponse owner, int hasMore) {
        this.owner = owner;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        owner.fragment.isRankLoaded = true;
        if (owner.fragment.isProgressBarShowing() && owner.fragment.isProgressBarEnabled()) {
            owner.fragment.dismissProgressBar();
        }
        if (owner.fragment.isRefreshing) {
            owner.fragment.mListView.refreshComplete();
        }
        // At most 50 rows reach the adapter. For example, 60 entries show only the first 50.
        owner.fragment.giftRankingAdapter.replaceItems(owner.fragment.giftRankingList.size() > 50 ? owner.fragment.giftRankingList.subList(0, 50)
                : owner.fragment.giftRankingList);
        // 如果数量大于50，则隐藏加载更多
        if (hasMore == 1 && owner.fragment.giftRankingList.size() < 50) {
            // With hasMore 1, 49 rows show the footer, but exactly 50 hide it.
            owner.fragment.mListView.setShowFooter(true, 1);
        } else {
            owner.fragment.mListView.setHideFooter();
        }
        owner.fragment.mListView.notifyLoadMoreComplete();
        // False means the no-network empty state never shows after a successful load.
        owner.fragment.updateRankingEmptyView(false, owner.fragment.isRefreshing);
        owner.fragment.selectRankTab(owner.fragment.rankPageIndex, owner.fragment.month);
    }

}
