/*
 * Turns list gestures into fetches: refresh restarts at page 1 with paging re-enabled, and
 * load-more fetches the page at the current pageIndex.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.view.ScrollOverListView;

class LiveFollowAggregateFragment$2 implements ScrollOverListView.OnPullDownListener {
    private LiveFollowAggregateFragment fragment;

    LiveFollowAggregateFragment$2(LiveFollowAggregateFragment liveFollowAggregateFragment) {
        this.fragment = liveFollowAggregateFragment;
    }

    @Override
    public final void onRefresh() {
        // This must be set before the request so that the response clears the list and calls
        // refreshComplete.
        this.fragment.isRefreshing = true;
        this.fragment.pageIndex = 1;
        this.fragment.hasMore = true;
        this.fragment.requestFeed(false);
    }

    @Override
    public final void onLoadMore() {
        // Cleared so that the next page is appended instead of replacing the list.
        this.fragment.isRefreshing = false;
        this.fragment.requestFeedPage(false);
    }
}
