/*
 * A pull listener shared by every page list, and it always acts on the selected tab. Load-more
 * keeps the existing rows and requests the current page index. Refresh restarts at page 0 and sets
 * isRefresh so the old rows are cleared.
 */
package com.meltavex.camera.android.like.likeRanking;

import com.meltavex.camera.android.view.ScrollOverListView;

class LikeRankingFragment$7 implements ScrollOverListView.OnPullDownListener {
    private LikeRankingFragment fragment;

    LikeRankingFragment$7(LikeRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() { // 上拉加载更多时被调
        fragment.isRefresh = false;
        fragment.loadData();
    }

    @Override
    public final void onRefresh() { // 刷新时被调用
        fragment.isRefresh = true;
        fragment.pageHolders.get(fragment.tabAdapter.selectedPosition).pageIndex = 0;
        fragment.loadData();
    }
}
