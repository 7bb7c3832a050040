/*
 * Handles a failed load. It closes the overlay and any refresh header the same way as the success
 * path, but leaves the page index and adapter rows unchanged, so the next attempt requests the
 * same page.
 */
package com.meltavex.camera.android.like.likeRanking;

class LikeRankingFragment$6$2 implements Runnable {
    private LikeRankingFragment$6 owner;

    LikeRankingFragment$6$2(LikeRankingFragment$6 o) {
        owner = o;
    }

    @Override
    public void run() {
        if (owner.fragment.hasOverlay() && owner.fragment.isOverlayShowing()) {
            owner.fragment.hideOverlay();
        }
        if (owner.fragment.isRefresh) {
            owner.fragment.pageHolders.get(owner.fragment.tabAdapter.selectedPosition).listView.refreshComplete();//使刷新加载完成
        }
        owner.fragment.pageHolders.get(owner.fragment.tabAdapter.selectedPosition).listView.notifyLoadFinished();
        // Passing true marks a failure, so an empty page shows the timed error and hides the
        // footer.
        owner.fragment.updateEmptyView(true, owner.fragment.isRefresh);
    }
}
