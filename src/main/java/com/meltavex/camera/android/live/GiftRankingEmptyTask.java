/*
 * UI-thread task for a failed ranking load: it ends the pull-to-refresh state (in landscape only)
 * and the load-more state, then shows the empty ranking view for the current orientation.
 */
package com.meltavex.camera.android.live;

class GiftRankingEmptyTask implements Runnable {
    private GiftRankingResponse outer;

    GiftRankingEmptyTask(GiftRankingResponse giftRankingResponse) {
        this.outer = giftRankingResponse;
    }

    @Override
    public void run() {
        if (this.outer.owner.isLandscape) {
            this.outer.owner.mListView.refreshComplete();
        }
        this.outer.owner.mListView.notifyLoadMoreComplete();
        this.outer.owner.showRankingEmptyView(true, this.outer.owner.isLandscape);
    }
}
