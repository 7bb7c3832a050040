/*
 * UI-thread task that shows the first ranking page: it resets the page counter to 1, fills the
 * adapter from rankingList and sets the list footer from the has_more flag.
 */
package com.meltavex.camera.android.live;

class GiftRankingUpdateTask implements Runnable {
    private GiftRankingResponse outer;
    private int hasMore;

    GiftRankingUpdateTask(GiftRankingResponse giftRankingResponse, int i) {
        this.outer = giftRankingResponse;
        this.hasMore = i;
    }

    @Override
    public void run() {
        this.outer.owner.setRankingPage(1);
        if (this.outer.owner.isLandscape) {
            this.outer.owner.mListView.refreshComplete();
        }
        // the list shows at most the first 50 entries
        this.outer.owner.giftRankingAdapter.replaceItems(this.outer.owner.rankingList.size() > 50 ? this.outer.owner.rankingList.subList(0, 50) : this.outer.owner.rankingList);
        // The footer stays only while the server reports more rows and fewer than 50 are held:
        // has_more 1 with 30 rows shows it, while 60 rows or has_more 0 hides it.
        if (this.hasMore == 1 && this.outer.owner.rankingList.size() < 50) {
            this.outer.owner.mListView.setShowFooterWithStyle(this.outer.owner.getResources().getColor(2131558890), this.outer.owner.getResources().getColor(2131558565));
        } else {
            this.outer.owner.mListView.setHideFooter();
        }
        this.outer.owner.mListView.notifyLoadMoreComplete();
        this.outer.owner.showRankingEmptyView(false, this.outer.owner.isLandscape);
    }
}
