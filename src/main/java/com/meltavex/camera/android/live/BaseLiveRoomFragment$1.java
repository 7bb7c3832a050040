/*
 * Connects the pull-to-refresh list to the fragment's gift ranking. Both callbacks set
 * isRefreshing and then call loadGiftRanking(false). Only a refresh also resets pageIndex to 0, so
 * loading starts again from the first page.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.view.ScrollOverListView;

class BaseLiveRoomFragment$1 implements ScrollOverListView.OnPullDownListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$1(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onLoadMore() {
        this.fragment.isRefreshing = false;
        this.fragment.loadGiftRanking(false);
    }

    @Override
    public final void onRefresh() {
        this.fragment.isRefreshing = true;
        this.fragment.pageIndex = 0;
        this.fragment.loadGiftRanking(false);
    }
}
