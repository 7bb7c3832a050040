/*
 * Applies a successful ranking response to the page of the tab selected when the runnable runs. It
 * advances that page's index and hides the overlay, then ends a pull-to-refresh if one was
 * flagged. It then hands the page's row list to its adapter, picks the footer from hasMore and
 * updates the empty view.
 */
package com.meltavex.camera.android.like.likeRanking;

class LikeRankingFragment$6$1 implements Runnable {
    private LikeRankingFragment$6 owner;
    /**
     * This is whether more rows remain. It chooses between the load-more footer and the no-more
     * footer.
     */
    private boolean hasMore;

    LikeRankingFragment$6$1(LikeRankingFragment$6 o, boolean z) {
        owner = o;
        hasMore = z;
    }

    @Override
    public void run() {
        int index = owner.fragment.pageHolders.get(owner.fragment.tabAdapter.selectedPosition).pageIndex;
        // The index rises once per successful response, so the next loadData asks for the
        // following page. For example, a refresh resets it to 0, the response moves it to 1, and a
        // load-more then requests page 1.
        owner.fragment.pageHolders.get(owner.fragment.tabAdapter.selectedPosition).pageIndex = index + 1;
        if (owner.fragment.hasOverlay() && owner.fragment.isOverlayShowing()) {
            owner.fragment.hideOverlay();
        }
        // isRefresh is one fragment-wide flag set by the pull listener before each load. Only a
        // refresh-started load needs its pull header closed.
        if (owner.fragment.isRefresh) {
            owner.fragment.pageHolders.get(owner.fragment.tabAdapter.selectedPosition).listView.refreshComplete();//使刷新加载完成
        }
        // The adapter receives the page's whole accumulated row list together with the tab index,
        // not just the rows from this response.
        owner.fragment.pageHolders.get(owner.fragment.tabAdapter.selectedPosition).adapter
                .setItems(owner.fragment.pageHolders.get(owner.fragment.tabAdapter.selectedPosition).dataList, owner.fragment.tabAdapter.selectedPosition);
        if (hasMore) {
            owner.fragment.pageHolders.get(owner.fragment.tabAdapter.selectedPosition).listView.setShowFooter();
        } else {
            owner.fragment.pageHolders.get(owner.fragment.tabAdapter.selectedPosition).listView.setShowFooterNoMoreComments();
        }
        owner.fragment.pageHolders.get(owner.fragment.tabAdapter.selectedPosition).listView.notifyLoadFinished();
        // Passing false means an empty list shows the no-data message rather than the failure
        // message.
        owner.fragment.updateEmptyView(false, owner.fragment.isRefresh);
    }
}
