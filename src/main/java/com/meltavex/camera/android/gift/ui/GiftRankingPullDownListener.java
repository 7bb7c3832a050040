/*
 * Refresh and load-more callbacks for GiftRankingFragment that work directly on its
 * package-private paging fields. A refresh restarts at page 0. A load-more requests the current
 * pageIndex only when hasMore is 1; otherwise it just ends the loading state.
 */
package com.meltavex.camera.android.gift.ui;

import com.meltavex.camera.android.view.ScrollOverListView;

class GiftRankingPullDownListener implements ScrollOverListView.OnPullDownListener {
    private GiftRankingFragment fragment;

    GiftRankingPullDownListener(GiftRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (fragment.hasMore != 1) {
            fragment.mListView.notifyLoadMoreComplete();
        } else {
            fragment.isLoadingMore = false;
            fragment.requestRankingData();
        }
    }

    @Override
    public final void onRefresh() {
        fragment.isLoadingMore = true;
        fragment.pageIndex = 0;
        fragment.requestRankingData();
    }
}
